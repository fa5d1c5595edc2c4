/*
 * Registers each data-layer data source as a Koin singleton when applied to a module definition.
 * Every lookup of one of these types within a container then gets the same shared instance. All
 * constructors take no arguments, so the registration order among them does not matter.
 */
package es.braratra.sdosproject.di

import es.braratra.sdosproject.datalayer.datasource.AssignmentDataSource
import es.braratra.sdosproject.datalayer.datasource.ExpedientDataSource
import es.braratra.sdosproject.datalayer.datasource.LegalDataSource
import es.braratra.sdosproject.datalayer.datasource.MonitoringDataSource
import es.braratra.sdosproject.datalayer.datasource.NewsDataSource
import es.braratra.sdosproject.datalayer.datasource.SessionDataSource
import es.braratra.sdosproject.datalayer.datasource.TransferDataSource
import es.braratra.sdosproject.datalayer.datasource.UsageDataSource
import org.koin.dsl.context.ModuleDefinition

internal object DataSourceModule : (ModuleDefinition) -> Unit {
    override fun invoke(moduleDefinition: ModuleDefinition) {
        with(moduleDefinition) {
            single<UsageDataSource> { UsageDataSource() }
            single<NewsDataSource> { NewsDataSource() }
            single<LegalDataSource> { LegalDataSource() }
            single<SessionDataSource> { SessionDataSource() }
            single<MonitoringDataSource> { MonitoringDataSource() }
            // With no type argument, the binding type is inferred from the constructor, which
            // gives the same result as the explicit form above.
            single { ExpedientDataSource() }
            single { AssignmentDataSource() }
            single { TransferDataSource() }
        }
    }
}
