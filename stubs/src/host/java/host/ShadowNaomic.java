/*
 * Stand-in for the game side (the cocos2d-x game's native code, not rebuilt here): a Robolectric shadow of naomic's
 * native methods. Each call that the game receives is kept with its value, in order, and printed.
 */
package host;

import com.norsalio.herowarfighter.naomic;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Replaces naomic's methods under Robolectric so that none of them reaches native code. Each call
 * only appends "Name(value)" to received and prints it. A null value gives "Name()", so
 * SetLoadDatas appears as "SetLoadDatas()".
 */
@Implements(naomic.class)
public class ShadowNaomic extends ShadowActivity {
    /** What the game received, as "Name(value)", oldest first. */
    public static final List<String> received = new CopyOnWriteArrayList<>();

    private static void receive(String name, Object value) {
        String call = name + "(" + (value == null ? "" : value) + ")";
        received.add(call);
        System.out.println("game <- " + call);
    }

    @Implementation
    protected static void SetVideoUse(int iValue) {
        receive("SetVideoUse", iValue);
    }

    @Implementation
    protected static void SetRewardedAdUse(int iValue) {
        receive("SetRewardedAdUse", iValue);
    }

    @Implementation
    protected static void SetRewardedAdCompleted(int iValue) {
        receive("SetRewardedAdCompleted", iValue);
    }

    @Implementation
    protected static void SetDisableCountryCode(int iValue) {
        receive("SetDisableCountryCode", iValue);
    }

    @Implementation
    protected static void SetInitializeBuildVersionSdk(int iValue) {
        receive("SetInitializeBuildVersionSdk", iValue);
    }

    @Implementation
    protected static void SetGDPRMessage(int iValue) {
        receive("SetGDPRMessage", iValue);
    }

    @Implementation
    protected static void Purchases(int handlerID) {
        receive("Purchases", handlerID);
    }

    @Implementation
    protected static void SetLoadDatas() {
        receive("SetLoadDatas", null);
    }

    @Implementation
    protected static void GetUUID(String strDeviceID) {
        receive("GetUUID", strDeviceID);
    }

    @Implementation
    protected static void GetLanguage(String countryCode) {
        receive("GetLanguage", countryCode);
    }

    @Implementation
    protected static void SendVoidedPurchases(String strVoidedPurchases) {
        receive("SendVoidedPurchases", strVoidedPurchases);
    }

    @Implementation
    protected static void SendPurchaseToken(String strGooglePlayReceipt) {
        receive("SendPurchaseToken", strGooglePlayReceipt);
    }
}
