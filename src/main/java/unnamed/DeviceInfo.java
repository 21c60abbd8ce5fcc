/*
 * Reads device, network and cell details from system properties, mostly vendor keys that exist per
 * SIM on multi-SIM phones. The static lookups share one pattern. If either SIM's MNC property
 * exists, the phone is treated as multi-SIM: SIM 1 is read first, with SIM 2 as the fallback.
 * Otherwise the single-SIM key is used. An instance only carries a CellInfo and device id pair.
 */
package unnamed;

import java.util.Vector;

class DeviceInfo
{

    private CellInfo cellInfo;
    private String deviceId;

    DeviceInfo(CellInfo cellInfo, String deviceId)
    {
        this.cellInfo = cellInfo;
        this.deviceId = deviceId;
    }

    final CellInfo getCellInfo()
    {
        return cellInfo;
    }

    final String getDeviceId()
    {
        return deviceId;
    }

    DeviceInfo()
    {
    }

    /**
     * Attempts to retrieve the device model from the "microedition.platform"
     * property.
     *
     * @return device model string for the current device.
     */
    static String getDeviceModel()
    {
        // The platform string is split at its first '/': "Model/1.0" gives "Model" here and "1.0"
        // from getPlatformVersion. With no '/', or one at index 0, both methods return the whole
        // string.
        String platform = System.getProperty("microedition.platform");
        Log.log("Device info: " + platform);
        if (platform.indexOf("/") > 0)
        {
            return new String(platform.substring(0, platform.indexOf("/")));
        }
        return platform;
    }

    /**
     * Returns everything after the first '/', or the whole string when there is none or it sits at
     * index 0.
     */
    static String getPlatformVersion()
    {
        String platform = System.getProperty("microedition.platform");
        if (platform.indexOf("/") > 0)
        {
            return new String(platform.substring(platform.indexOf("/") + 1));
        }
        return platform;
    }

    /**
     * Collects up to three codes (single-network, SIM 1, SIM 2) and skips SIM codes equal to the
     * single-network one. Two or more codes give the first two joined by a comma, one code is
     * returned alone, and none gives "null". Example: single "11122", sim1 "11122", sim2 "33344"
     * gives "11122,33344".
     */
    static String getMncList()
    {
        // concatenate up to 2 sim mccmnc codes
        Vector codes = new Vector();
        String nokiaMccmnc = System.getProperty("com.nokia.mid.mnc");
        if (nokiaMccmnc != null)
        {
            codes.addElement(nokiaMccmnc);
        }
        String mccmnc = System.getProperty("com.nokia.multisim.mnc.sim1");
        if (mccmnc != null && !mccmnc.equals(nokiaMccmnc))
        {
            codes.addElement(mccmnc);
        }
        mccmnc = System.getProperty("com.nokia.multisim.mnc.sim2");
        if (mccmnc != null && !mccmnc.equals(nokiaMccmnc))
        {
            codes.addElement(mccmnc);
        }

        if (codes.size() > 0)
        {
            if (codes.size() == 1)
            {
                return (String) codes.elementAt(0);
            }
            else
            {
                return codes.elementAt(0) + "," + codes.elementAt(1);
            }
        }

        return "null";
    }

    /**
     * Answers only when the stored location state equals the SECONDARY or TERTIARY code. Any other
     * state, or a StoreException while reading it, returns null. On multi-SIM phones SIM 1's
     * network id is tried first, and SIM 2's only if a second SIM is present.
     */
    static String getCellMccMnc()
    {
        Log.log("Getting cell id information...");
        try
        {
            if (AppSettings.getLocationState() == NetworkType.SECONDARY.getCode() || AppSettings.getLocationState() == NetworkType.TERTIARY.getCode())
            {
                String mccmnc = "";
                if (hasMultiSim())
                {
                    mccmnc = System.getProperty("com.nokia.multisim.networkID.sim1");
                    if (mccmnc == null && hasSecondSim())
                    {
                        mccmnc = System.getProperty("com.nokia.multisim.networkID.sim2");
                    }
                }
                else
                {
                    mccmnc = System.getProperty("com.nokia.mid.networkID");
                }

                Log.log("Cell MCCMNC: " + mccmnc);
                return mccmnc;
            }
            else
            {
                return null;
            }
        }
        catch (StoreException e)
        {
            Log.logException(e.getMessage(), e);
            return null;
        }
    }

    /**
     * Same SIM fallback as getCellMccMnc but without the location-state check. The result is null
     * when no matching property is set.
     */
    static String getLac()
    {
        Log.log("Getting LAC information...");
        String lac = "";
        if (hasMultiSim())
        {
            lac = System.getProperty("com.nokia.multisim.lac.sim1");
            if (lac == null && hasSecondSim())
            {
                lac = System.getProperty("com.nokia.multisim.lac.sim2");
            }
        }
        else
        {
            lac = System.getProperty("com.nokia.mid.lac");
        }

        Log.log("LAC: " + lac);
        return lac;
    }

    /**
     * Follows the getLac pattern using the cell id keys.
     */
    static String getCellId()
    {
        Log.log("Getting CELL ID information...");
        String ci = "";
        if (hasMultiSim())
        {
            ci = System.getProperty("com.nokia.multisim.cellid.sim1");
            if (ci == null && hasSecondSim())
            {
                ci = System.getProperty("com.nokia.multisim.cellid.sim2");
            }
        }
        else
        {
            ci = System.getProperty("com.nokia.mid.cellid");
        }

        Log.log("Cell ID: " + ci);
        return ci;
    }
    
    /**
     * Multi-SIM means at least one per-SIM MNC property is set, even if it is only SIM 2's.
     */
    private static boolean hasMultiSim()
    {
        String mncSim1 = System.getProperty("com.nokia.multisim.mnc.sim1");
        String mncSim2 = System.getProperty("com.nokia.multisim.mnc.sim2");
        
        if (mncSim1 != null || mncSim2 != null)
        {
            return true;
        }
        
        return false;
    }

    private static boolean hasSecondSim()
    {
        String mncSim2 = System.getProperty("com.nokia.multisim.mnc.sim2");
        if (mncSim2 != null)
        {
            return true;
        }

        return false;
    }
}
