/*
 * Binds each domain-layer repository interface to its data-layer implementation as a Koin
 * singleton when applied to a module definition. Consumers resolve the interface and receive one
 * implementation shared within the container. Each implementation is built with a no-argument
 * constructor, so no definition here requests the data sources registered by the other module.
 */
package es.braratra.sdosproject.di

import es.braratra.sdosproject.datalayer.repository.AssignmentRepositoryImpl
import es.braratra.sdosproject.datalayer.repository.ExpedientRepositoryImpl
import es.braratra.sdosproject.datalayer.repository.LegalRepositoryImpl
import es.braratra.sdosproject.datalayer.repository.MonitoringRepositoryImpl
import es.braratra.sdosproject.datalayer.repository.NewsRepositoryImpl
import es.braratra.sdosproject.datalayer.repository.SessionRepositoryImpl
import es.braratra.sdosproject.datalayer.repository.TransferRepositoryImpl
import es.braratra.sdosproject.datalayer.repository.UsageRepositoryImpl
import es.braratra.sdosproject.domainlayer.repository.AssigmentRepository
import es.braratra.sdosproject.domainlayer.repository.ExpedientRepository
import es.braratra.sdosproject.domainlayer.repository.LegalRepository
import es.braratra.sdosproject.domainlayer.repository.MonitoringRepository
import es.braratra.sdosproject.domainlayer.repository.NewsRepository
import es.braratra.sdosproject.domainlayer.repository.SessionRepository
import es.braratra.sdosproject.domainlayer.repository.TransferRepository
import es.braratra.sdosproject.domainlayer.repository.UsageRepository
import org.koin.dsl.context.ModuleDefinition

internal object RepositoryModule : (ModuleDefinition) -> Unit {
    /**
     * This must be applied to the module definition before any of these repositories is resolved;
     * it only adds definitions and returns nothing.
     */
    override fun invoke(moduleDefinition: ModuleDefinition) {
        with(moduleDefinition) {
            // The explicit interface type argument is what makes lookups by interface succeed;
            // dropping it would register only the implementation type.
            single<UsageRepository> { UsageRepositoryImpl() }
            single<NewsRepository> { NewsRepositoryImpl() }
            single<SessionRepository> { SessionRepositoryImpl() }
            single<LegalRepository> { LegalRepositoryImpl() }
            single<MonitoringRepository> { MonitoringRepositoryImpl() }
            single<ExpedientRepository> { ExpedientRepositoryImpl() }
            single<AssigmentRepository> { AssignmentRepositoryImpl() }
            single<TransferRepository> { TransferRepositoryImpl() }
        }
    }
}
