/*
 * Builds the Koin module body that makes the app's domain use cases resolvable from the container.
 * The object is itself a function of ModuleDefinition, so a Koin module builder can take it as its
 * body. When the builder calls it, invoke appends one BeanDefinition per use case to that module's
 * definitions list. Every entry is a lazy singleton whose factory calls a no-argument constructor.
 * The container therefore creates each use case only on its first request and hands the same
 * instance to every later caller.
 */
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
internal object ApiModuleUseCaseModule : (ModuleDefinition) -> Unit {
  /**
   * Appends exactly 28 definitions to receiver, one per use case. Running this twice on the same
   * module would add every type a second time, and with allowOverride false on each entry Koin
   * rejects such a duplicate instead of letting the later one replace the earlier.
   */
  override fun invoke(receiver: ModuleDefinition) {
    // Every block has this shape. primaryType is the concrete class and no secondary types are
    // declared, so a lookup must ask for MaintenanceUseCase itself and not for an interface or
    // supertype.
    receiver.definitions.add(BeanDefinition<MaintenanceUseCase>(
        name = "",
        primaryType = MaintenanceUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { MaintenanceUseCase() }
    ))
    // Because isEager is false, a constructor that throws fails only when CompatibilityUseCase is
    // first resolved, not when the module is loaded.
    receiver.definitions.add(BeanDefinition<CompatibilityUseCase>(
        name = "",
        primaryType = CompatibilityUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { CompatibilityUseCase() }
    ))
    // Kind.Single means every component that injects GetNewsUseCase gets one shared instance. Any
    // state that instance holds lives as long as the container.
    receiver.definitions.add(BeanDefinition<GetNewsUseCase>(
        name = "",
        primaryType = GetNewsUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { GetNewsUseCase() }
    ))
    // The factory lambda passes no arguments, so nothing from the container reaches LegalUseCase
    // through its constructor.
    receiver.definitions.add(BeanDefinition<LegalUseCase>(
        name = "",
        primaryType = LegalUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { LegalUseCase() }
    ))
    // Entries are appended in list order, but with lazy creation that order does not decide when
    // instances are built. The first request for IsFirstUsageUseCase does.
    receiver.definitions.add(BeanDefinition<IsFirstUsageUseCase>(
        name = "",
        primaryType = IsFirstUsageUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { IsFirstUsageUseCase() }
    ))
    // SetFirtsUsageUseCase is independent of the entry above. Each factory builds only its own
    // class, so resolving one never creates the other.
    receiver.definitions.add(BeanDefinition<SetFirtsUsageUseCase>(
        name = "",
        primaryType = SetFirtsUsageUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { SetFirtsUsageUseCase() }
    ))
    // To add a use case, import it and copy one of these blocks. Put the new class in the generic
    // argument, primaryType and the constructor call, then update the count stated in the KDoc of
    // invoke.
    receiver.definitions.add(BeanDefinition<GetTokenUseCase>(
        name = "",
        primaryType = GetTokenUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { GetTokenUseCase() }
    ))
    // The generic argument, primaryType and constructor call should all name the same class,
    // because the container finds the instance by primaryType.
    receiver.definitions.add(BeanDefinition<HasSessionUseCase>(
        name = "",
        primaryType = HasSessionUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { HasSessionUseCase() }
    ))
    // A single SaveSessionUseCase instance serves all callers for the container's lifetime. Only a
    // newly started container builds another one.
    receiver.definitions.add(BeanDefinition<SaveSessionUseCase>(
        name = "",
        primaryType = SaveSessionUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { SaveSessionUseCase() }
    ))
    // Like every entry here, CloseSessionUseCase has allowOverride false. Another module that
    // declares the same class in the same container is refused rather than allowed to replace this
    // one.
    receiver.definitions.add(BeanDefinition<CloseSessionUseCase>(
        name = "",
        primaryType = CloseSessionUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { CloseSessionUseCase() }
    ))
    // Nothing orders GetPinUseCase relative to ModifyPinUseCase below. Each is constructed
    // independently, on demand.
    receiver.definitions.add(BeanDefinition<GetPinUseCase>(
        name = "",
        primaryType = GetPinUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { GetPinUseCase() }
    ))
    receiver.definitions.add(BeanDefinition<ModifyPinUseCase>(
        name = "",
        primaryType = ModifyPinUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { ModifyPinUseCase() }
    ))
    // The two monitoring entries have distinct primary types, so each gets its own singleton even
    // if they share a supertype.
    receiver.definitions.add(BeanDefinition<MonitoringDiagnosticsUseCase>(
        name = "",
        primaryType = MonitoringDiagnosticsUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { MonitoringDiagnosticsUseCase() }
    ))
    receiver.definitions.add(BeanDefinition<MonitoringIncidentsUseCase>(
        name = "",
        primaryType = MonitoringIncidentsUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { MonitoringIncidentsUseCase() }
    ))
    // GetSessionUseCase is registered after the other session entries, but lookups go by type, so
    // position in the list has no effect on them.
    receiver.definitions.add(BeanDefinition<GetSessionUseCase>(
        name = "",
        primaryType = GetSessionUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { GetSessionUseCase() }
    ))
    // From here through TransferUseCase the blocks keep the same pattern. None of their factories
    // asks the container for another definition.
    receiver.definitions.add(BeanDefinition<ExpedientListUseCase>(
        name = "",
        primaryType = ExpedientListUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { ExpedientListUseCase() }
    ))
    receiver.definitions.add(BeanDefinition<DetailExpedientUseCase>(
        name = "",
        primaryType = DetailExpedientUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { DetailExpedientUseCase() }
    ))
    receiver.definitions.add(BeanDefinition<AssigmentUseCase>(
        name = "",
        primaryType = AssigmentUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { AssigmentUseCase() }
    ))
    // RangeAssigmentUseCase and AssigmentUseCase are separate primary types, so asking for one
    // never yields the other.
    receiver.definitions.add(BeanDefinition<RangeAssigmentUseCase>(
        name = "",
        primaryType = RangeAssigmentUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { RangeAssigmentUseCase() }
    ))
    receiver.definitions.add(BeanDefinition<ExpedientDetailImportUseCase>(
        name = "",
        primaryType = ExpedientDetailImportUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { ExpedientDetailImportUseCase() }
    ))
    receiver.definitions.add(BeanDefinition<ExpedientDetailIncidentUseCase>(
        name = "",
        primaryType = ExpedientDetailIncidentUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { ExpedientDetailIncidentUseCase() }
    ))
    // Being lazy, ExpedientInfoPaymentUseCase costs nothing at startup if nothing ever requests
    // it.
    receiver.definitions.add(BeanDefinition<ExpedientInfoPaymentUseCase>(
        name = "",
        primaryType = ExpedientInfoPaymentUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { ExpedientInfoPaymentUseCase() }
    ))
    receiver.definitions.add(BeanDefinition<ExpedientNotifyUseCase>(
        name = "",
        primaryType = ExpedientNotifyUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { ExpedientNotifyUseCase() }
    ))
    receiver.definitions.add(BeanDefinition<RetiredResumeUseCase>(
        name = "",
        primaryType = RetiredResumeUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { RetiredResumeUseCase() }
    ))
    // Removing a block such as this one makes every request for RetiredUseCase fail when it is
    // resolved at runtime, not at compile time. Check every place that injects it first.
    receiver.definitions.add(BeanDefinition<RetiredUseCase>(
        name = "",
        primaryType = RetiredUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { RetiredUseCase() }
    ))
    receiver.definitions.add(BeanDefinition<CessionUseCase>(
        name = "",
        primaryType = CessionUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { CessionUseCase() }
    ))
    receiver.definitions.add(BeanDefinition<DetailCessionUseCase>(
        name = "",
        primaryType = DetailCessionUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { DetailCessionUseCase() }
    ))
    // Changing kind here to Kind.Factory would give each request a fresh TransferUseCase instead
    // of the shared instance.
    receiver.definitions.add(BeanDefinition<TransferUseCase>(
        name = "",
        primaryType = TransferUseCase::class,
        kind = Kind.Single,
        isEager = false,
        allowOverride = false,
        definition = { TransferUseCase() }
    ))
  }
}
