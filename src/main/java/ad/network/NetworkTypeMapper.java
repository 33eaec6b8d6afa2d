/*
 * Converts between integer mediation firm ids and the SDK's NetworkType values, and from short
 * firm name strings to lists of those ids written as strings. toNetworkType reads id to type and
 * getFirmIds reads name to ids; the two tables agree, so each id returned for a name maps back
 * through toNetworkType to that name's type. Both methods are static and keep no state.
 */
package ad.network;

import com.hz.ad.sdk.type.NetworkType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NetworkTypeMapper {

    /**
     * Starts at UNKNOWN, so any id not listed (0, a negative value or a new id) falls through the
     * switch unchanged. Several ids share one type, for example 15, 46, 50 and 100845 all give
     * PANGLE, so a type cannot be turned back into a single id; getFirmIds returns the whole group
     * instead.
     */
    public static NetworkType toNetworkType(int networkFirmId) {
        NetworkType networkType = NetworkType.UNKNOWN;
        switch (networkFirmId) {
            case 8:
                networkType = NetworkType.GDT;
                break;
            case 15:
            case 46:
            case 50:
            case 100845:
                networkType = NetworkType.PANGLE;
                break;
            case 6:
                networkType = NetworkType.MINTEGRAL;
                break;
            case 66:
                networkType = NetworkType.TOPON;
                break;
            case 22:
                networkType = NetworkType.BAIDU;
                break;
            case 29:
            case 102005:
                networkType = NetworkType.SIGMOB;
                break;
            case 28:
                networkType = NetworkType.KS;
                break;
            case 51:
                networkType = NetworkType.KLEVIN;
                break;
            case 101498:
                networkType = NetworkType.JG;
                break;
            case 101806:
                networkType = NetworkType.WM;
                break;
            case 101975:
                networkType = NetworkType.OCTOPUS;
                break;
            case 101974:
                networkType = NetworkType.YD;
                break;
            case 101973:
                networkType = NetworkType.BZ;
                break;
            case 101976:
                networkType = NetworkType.MS;
                break;
            case 101977:
                networkType = NetworkType.UBIX;
                break;
            case 102057:
                networkType = NetworkType.XL;
                break;
            case 102055:
                networkType = NetworkType.TOBID;
                break;
            case 102056:
                networkType = NetworkType.HXLY;
                break;
            case 102087:
                networkType = NetworkType.CLOOOUD;
                break;
            case 102117:
                networkType = NetworkType.MG;
                break;
            case 101814:
                networkType = NetworkType.LX;
                break;
        }
        return networkType;
    }


    /**
     * Matching is exact and case-sensitive: only "octopus" has a capitalised alias, so "Baidu" or
     * "KS" give an empty list. A null name throws NullPointerException, because a switch on a
     * String calls hashCode on it. The lists from Arrays.asList are fixed-size, while the default
     * branch returns a new resizable ArrayList.
     */
    public static List<String> getFirmIds(String firmName) {
        switch (firmName) {
            case "klevin":
                return Arrays.asList("51");
            case "octopus":
            case "Octopus":
                return Arrays.asList("101975");
            case "pangle":
            case "csj":
            case "tt":
                // The ids here are ordered differently from the cases in toNetworkType, so a
                // caller that takes the first entry gets "15".
                return Arrays.asList("15", "100845", "46", "50");
            case "ks":
            case "kuaishou":
                return Arrays.asList("28");
            case "mintegral":
                return Arrays.asList("6");
            case "sigmob":
                return Arrays.asList("29", "102005");
            case "topon":
                return Arrays.asList("66");
            case "bd":
            case "baidu":
                return Arrays.asList("22");
            case "gdt":
                return Arrays.asList("8");
            case "jg":
                return Arrays.asList("101498");
            case "wm":
                return Arrays.asList("101806");
            case "xl":
                return Arrays.asList("102057");
            case "lx":
                return Arrays.asList("101814");
            case "funlink":
            case "yd":
                return Arrays.asList("101974");
            case "bz":
                return Arrays.asList("101973");
            case "ms":
                return Arrays.asList("101976");
            case "ubix":
                return Arrays.asList("101977");
            case "tobid":
                return Arrays.asList("102055");
            case "hxly":
                return Arrays.asList("102056");
            case "cloooud":
                return Arrays.asList("102087");
            case "mg":
                return Arrays.asList("102117");
            // Unknown names give an empty list rather than null, so callers can loop over the
            // result without a null check.
            default:
                return new ArrayList<>();
        }

    }
}
