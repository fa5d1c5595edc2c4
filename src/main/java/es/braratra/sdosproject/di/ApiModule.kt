/*
 * Builds one Koin module list that wires Retrofit service interfaces, data sources, repositories
 * and use cases together. Each service is created from one of two named Retrofit instances that
 * are injected lazily, so those instances must already be registered in the running Koin context
 * when a service is first requested.
 */
package es.braratra.sdosproject.di

import es.braratra.sdosproject.datalayer.api.BasicPaymentApi
import es.braratra.sdosproject.datalayer.api.ExpedientApi
import es.braratra.sdosproject.datalayer.api.LegalApi
import es.braratra.sdosproject.datalayer.api.ModifyPinApi
import es.braratra.sdosproject.datalayer.api.MonitoringApi
import es.braratra.sdosproject.datalayer.api.SessionApi
import es.braratra.sdosproject.datalayer.api.TransferApi
import es.braratra.sdosproject.datalayer.api.UsageApi
import es.braratra.sdosproject.datalayer.module.apiComponent
import org.koin.dsl.module.module
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject
import retrofit2.Retrofit

object ApiModule : KoinComponent {

    /**
     * The lazy `inject` delegate resolves this by name only on first access, which happens inside
     * a `single` factory.
     */
    private val publicRetrofit: Retrofit by inject("publicRetrofit")
    private val secureRetrofit: Retrofit by inject("secureRetrofit")

    private val apiModule = module {
        // Each `single` creates its service once per Koin context, on first request, and then
        // reuses it.
        single { publicRetrofit.create(UsageApi::class.java) }
        single { publicRetrofit.create(LegalApi::class.java) }
        single { publicRetrofit.create(SessionApi::class.java) }

        // These services are built from the Retrofit instance registered as "secureRetrofit", not
        // the public one.
        single { secureRetrofit.create(ModifyPinApi::class.java) }
        single { secureRetrofit.create(MonitoringApi::class.java) }
        single { secureRetrofit.create(ExpedientApi::class.java) }
        single { secureRetrofit.create(BasicPaymentApi::class.java) }
        single { secureRetrofit.create(TransferApi::class.java) }
    }

    // All 8 data sources (Usage, News, Legal, Session, Monitoring, Expedient, Assignment, Transfer).
    private val dataSourceModule = module(definition = DataSourceModule)

    private val repositoryModule = module(definition = RepositoryModule)
    private val useCaseModule = module(definition = ApiModuleUseCaseModule)

    /**
     * `+` joins the modules into one list, which is meant to be loaded into Koin in a single start
     * call.
     */
    val appComponent = apiComponent + apiModule + dataSourceModule + repositoryModule + useCaseModule
}
