/*
 * Acts as a singleton AbstractConfigManager that takes the SDK name from SdkInfo and passes
 * fetchConfigs to the base class, following Kotlin's calling convention for suspend functions.
 */
package ads.report.event;

import com.cylelin.ads.InternalSdkInitialListener;
import com.cylelin.base.AbstractConfigManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SdkInitializer extends AbstractConfigManager {
    @NotNull
    public static final SdkInitializer INSTANCE = new SdkInitializer();

    @NotNull
    @Override
    public String getSdkName() {
        return SdkInfo.instance.getSdkName();
    }

    @Override
    @Nullable
    public Object fetchConfigs(boolean forceUpdate, @Nullable InternalSdkInitialListener listener, @NotNull Continuation<? super Unit> $completion) {
        Object result = super.fetchConfigs(forceUpdate, listener, $completion);
        // When the base call suspends, the COROUTINE_SUSPENDED marker must be passed up unchanged
        // so the caller can resume later. Otherwise the base result is dropped and Unit is
        // returned.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return result;
        return Unit.INSTANCE;
    }

}
