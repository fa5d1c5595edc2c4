package es.braratra.sdosproject.di

import es.braratra.sdosproject.domainlayer.usecase.AssigmentUseCase
import es.braratra.sdosproject.domainlayer.usecase.CessionUseCase
import es.braratra.sdosproject.domainlayer.usecase.CloseSessionUseCase
import es.braratra.sdosproject.domainlayer.usecase.CompatibilityUseCase
import es.braratra.sdosproject.domainlayer.usecase.DetailCessionUseCase
import es.braratra.sdosproject.domainlayer.usecase.DetailExpedientUseCase
import es.braratra.sdosproject.domainlayer.usecase.ExpedientDetailImportUseCase
import es.braratra.sdosproject.domainlayer.usecase.ExpedientDetailIncidentUseCase
import es.braratra.sdosproject.domainlayer.usecase.ExpedientInfoPaymentUseCase
import es.braratra.sdosproject.domainlayer.usecase.ExpedientListUseCase
import es.braratra.sdosproject.domainlayer.usecase.ExpedientNotifyUseCase
import es.braratra.sdosproject.domainlayer.usecase.GetNewsUseCase
import es.braratra.sdosproject.domainlayer.usecase.GetPinUseCase
import es.braratra.sdosproject.domainlayer.usecase.GetSessionUseCase
import es.braratra.sdosproject.domainlayer.usecase.GetTokenUseCase
import es.braratra.sdosproject.domainlayer.usecase.HasSessionUseCase
import es.braratra.sdosproject.domainlayer.usecase.IsFirstUsageUseCase
import es.braratra.sdosproject.domainlayer.usecase.LegalUseCase
import es.braratra.sdosproject.domainlayer.usecase.MaintenanceUseCase
import es.braratra.sdosproject.domainlayer.usecase.ModifyPinUseCase
import es.braratra.sdosproject.domainlayer.usecase.MonitoringDiagnosticsUseCase
import es.braratra.sdosproject.domainlayer.usecase.MonitoringIncidentsUseCase
import es.braratra.sdosproject.domainlayer.usecase.RangeAssigmentUseCase
import es.braratra.sdosproject.domainlayer.usecase.RetiredResumeUseCase
import es.braratra.sdosproject.domainlayer.usecase.RetiredUseCase
import es.braratra.sdosproject.domainlayer.usecase.SaveSessionUseCase
import es.braratra.sdosproject.domainlayer.usecase.SetFirtsUsageUseCase
import es.braratra.sdosproject.domainlayer.usecase.TransferUseCase
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind

// Registers every use case as a singleton definition of the given module.
internal object ApiModuleUseCaseModule : Function1<ModuleDefinition, Unit> {
  /**
   * Appends exactly 28 definitions to receiver, one per use case, numbered beanDefinition through
   * beanDefinition27. Running this twice on the same module would add every type a second time,
   * and with allowOverride false on each entry Koin rejects such a duplicate instead of letting
   * the later one replace the earlier.
   */
  override fun invoke(receiver: ModuleDefinition) {
    var beanDefinition : BeanDefinition<MaintenanceUseCase>
    // Kind.Single with isEager false means the constructor runs on the first lookup rather than
    // when the module is loaded, and that one instance is then handed to every later caller for
    // the container's lifetime. Any state a use case keeps is therefore shared by all callers, and
    // a failure in its constructor surfaces at first use, not at startup.
    beanDefinition = BeanDefinition<MaintenanceUseCase>(
        name = "",
        primaryType = MaintenanceUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { MaintenanceUseCase() }
    )
    // Building the BeanDefinition registers nothing by itself; only this add makes
    // MaintenanceUseCase resolvable from the module.
    receiver.definitions.add(beanDefinition)
    // Each definition lambda calls a no-argument constructor and asks the container for nothing,
    // so no entry depends on another and the order of these additions has no effect on how any of
    // them resolves.
    var beanDefinition1 : BeanDefinition<CompatibilityUseCase>
    beanDefinition1 = BeanDefinition<CompatibilityUseCase>(
        name = "",
        primaryType = CompatibilityUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { CompatibilityUseCase() }
    )
    receiver.definitions.add(beanDefinition1)
    var beanDefinition2 : BeanDefinition<GetNewsUseCase>
    beanDefinition2 = BeanDefinition<GetNewsUseCase>(
        name = "",
        primaryType = GetNewsUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { GetNewsUseCase() }
    )
    receiver.definitions.add(beanDefinition2)
    var beanDefinition3 : BeanDefinition<LegalUseCase>
    beanDefinition3 = BeanDefinition<LegalUseCase>(
        name = "",
        primaryType = LegalUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { LegalUseCase() }
    )
    receiver.definitions.add(beanDefinition3)
    var beanDefinition4 : BeanDefinition<IsFirstUsageUseCase>
    beanDefinition4 = BeanDefinition<IsFirstUsageUseCase>(
        name = "",
        primaryType = IsFirstUsageUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { IsFirstUsageUseCase() }
    )
    receiver.definitions.add(beanDefinition4)
    var beanDefinition5 : BeanDefinition<SetFirtsUsageUseCase>
    beanDefinition5 = BeanDefinition<SetFirtsUsageUseCase>(
        name = "",
        primaryType = SetFirtsUsageUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { SetFirtsUsageUseCase() }
    )
    receiver.definitions.add(beanDefinition5)
    var beanDefinition6 : BeanDefinition<GetTokenUseCase>
    beanDefinition6 = BeanDefinition<GetTokenUseCase>(
        name = "",
        primaryType = GetTokenUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { GetTokenUseCase() }
    )
    receiver.definitions.add(beanDefinition6)
    var beanDefinition7 : BeanDefinition<HasSessionUseCase>
    beanDefinition7 = BeanDefinition<HasSessionUseCase>(
        name = "",
        primaryType = HasSessionUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { HasSessionUseCase() }
    )
    receiver.definitions.add(beanDefinition7)
    var beanDefinition8 : BeanDefinition<SaveSessionUseCase>
    beanDefinition8 = BeanDefinition<SaveSessionUseCase>(
        name = "",
        primaryType = SaveSessionUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { SaveSessionUseCase() }
    )
    receiver.definitions.add(beanDefinition8)
    var beanDefinition9 : BeanDefinition<CloseSessionUseCase>
    beanDefinition9 = BeanDefinition<CloseSessionUseCase>(
        name = "",
        primaryType = CloseSessionUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { CloseSessionUseCase() }
    )
    receiver.definitions.add(beanDefinition9)
    var beanDefinition10 : BeanDefinition<GetPinUseCase>
    beanDefinition10 = BeanDefinition<GetPinUseCase>(
        name = "",
        primaryType = GetPinUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { GetPinUseCase() }
    )
    receiver.definitions.add(beanDefinition10)
    var beanDefinition11 : BeanDefinition<ModifyPinUseCase>
    beanDefinition11 = BeanDefinition<ModifyPinUseCase>(
        name = "",
        primaryType = ModifyPinUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { ModifyPinUseCase() }
    )
    receiver.definitions.add(beanDefinition11)
    var beanDefinition12 : BeanDefinition<MonitoringDiagnosticsUseCase>
    beanDefinition12 = BeanDefinition<MonitoringDiagnosticsUseCase>(
        name = "",
        primaryType = MonitoringDiagnosticsUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { MonitoringDiagnosticsUseCase() }
    )
    receiver.definitions.add(beanDefinition12)
    var beanDefinition13 : BeanDefinition<MonitoringIncidentsUseCase>
    beanDefinition13 = BeanDefinition<MonitoringIncidentsUseCase>(
        name = "",
        primaryType = MonitoringIncidentsUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { MonitoringIncidentsUseCase() }
    )
    receiver.definitions.add(beanDefinition13)
    var beanDefinition14 : BeanDefinition<GetSessionUseCase>
    beanDefinition14 = BeanDefinition<GetSessionUseCase>(
        name = "",
        primaryType = GetSessionUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { GetSessionUseCase() }
    )
    receiver.definitions.add(beanDefinition14)
    var beanDefinition15 : BeanDefinition<ExpedientListUseCase>
    beanDefinition15 = BeanDefinition<ExpedientListUseCase>(
        name = "",
        primaryType = ExpedientListUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { ExpedientListUseCase() }
    )
    receiver.definitions.add(beanDefinition15)
    var beanDefinition16 : BeanDefinition<DetailExpedientUseCase>
    beanDefinition16 = BeanDefinition<DetailExpedientUseCase>(
        name = "",
        primaryType = DetailExpedientUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { DetailExpedientUseCase() }
    )
    receiver.definitions.add(beanDefinition16)
    // Only primaryType is given and no secondary type is bound, so callers must request
    // AssigmentUseCase by this exact class. RangeAssigmentUseCase below is a distinct type with
    // its own entry, and the two never stand in for each other.
    var beanDefinition17 : BeanDefinition<AssigmentUseCase>
    beanDefinition17 = BeanDefinition<AssigmentUseCase>(
        name = "",
        primaryType = AssigmentUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { AssigmentUseCase() }
    )
    receiver.definitions.add(beanDefinition17)
    var beanDefinition18 : BeanDefinition<RangeAssigmentUseCase>
    beanDefinition18 = BeanDefinition<RangeAssigmentUseCase>(
        name = "",
        primaryType = RangeAssigmentUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { RangeAssigmentUseCase() }
    )
    receiver.definitions.add(beanDefinition18)
    var beanDefinition19 : BeanDefinition<ExpedientDetailImportUseCase>
    beanDefinition19 = BeanDefinition<ExpedientDetailImportUseCase>(
        name = "",
        primaryType = ExpedientDetailImportUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { ExpedientDetailImportUseCase() }
    )
    receiver.definitions.add(beanDefinition19)
    var beanDefinition20 : BeanDefinition<ExpedientDetailIncidentUseCase>
    beanDefinition20 = BeanDefinition<ExpedientDetailIncidentUseCase>(
        name = "",
        primaryType = ExpedientDetailIncidentUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { ExpedientDetailIncidentUseCase() }
    )
    receiver.definitions.add(beanDefinition20)
    var beanDefinition21 : BeanDefinition<ExpedientInfoPaymentUseCase>
    beanDefinition21 = BeanDefinition<ExpedientInfoPaymentUseCase>(
        name = "",
        primaryType = ExpedientInfoPaymentUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { ExpedientInfoPaymentUseCase() }
    )
    receiver.definitions.add(beanDefinition21)
    var beanDefinition22 : BeanDefinition<ExpedientNotifyUseCase>
    beanDefinition22 = BeanDefinition<ExpedientNotifyUseCase>(
        name = "",
        primaryType = ExpedientNotifyUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { ExpedientNotifyUseCase() }
    )
    receiver.definitions.add(beanDefinition22)
    var beanDefinition23 : BeanDefinition<RetiredResumeUseCase>
    beanDefinition23 = BeanDefinition<RetiredResumeUseCase>(
        name = "",
        primaryType = RetiredResumeUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { RetiredResumeUseCase() }
    )
    receiver.definitions.add(beanDefinition23)
    var beanDefinition24 : BeanDefinition<RetiredUseCase>
    beanDefinition24 = BeanDefinition<RetiredUseCase>(
        name = "",
        primaryType = RetiredUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { RetiredUseCase() }
    )
    receiver.definitions.add(beanDefinition24)
    var beanDefinition25 : BeanDefinition<CessionUseCase>
    beanDefinition25 = BeanDefinition<CessionUseCase>(
        name = "",
        primaryType = CessionUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { CessionUseCase() }
    )
    receiver.definitions.add(beanDefinition25)
    var beanDefinition26 : BeanDefinition<DetailCessionUseCase>
    beanDefinition26 = BeanDefinition<DetailCessionUseCase>(
        name = "",
        primaryType = DetailCessionUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { DetailCessionUseCase() }
    )
    receiver.definitions.add(beanDefinition26)
    var beanDefinition27 : BeanDefinition<TransferUseCase>
    beanDefinition27 = BeanDefinition<TransferUseCase>(
        name = "",
        primaryType = TransferUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { TransferUseCase() }
    )
    // Last of the 28 entries. A new use case becomes resolvable from this module only once it gets
    // its own definition and add like the ones above.
    receiver.definitions.add(beanDefinition27)
  }
}
