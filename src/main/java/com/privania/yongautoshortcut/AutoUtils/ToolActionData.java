/*
 * Holds shared constants: two ZXING type tags, four consecutive int codes for start, pause, resume
 * and stop, and four string keys naming file categories.
 */
package com.privania.yongautoshortcut.AutoUtils;

public class ToolActionData {
    public static final String ZXING_TYPE_AUTO = "ZXING_TYPE_AUTO";
    public static final String ZXING_TYPE_USER = "ZXING_TYPE_USER";

    public static final int DOAUTO_TYPE_START = 0x65;
    public static final int DOAUTO_TYPE_PAUSE = 0x66;
    public static final int DOAUTO_TYPE_RESUME = 0x67;
    public static final int DOAUTO_TYPE_STOP = 0x68;



    public static final String File_All = "all";
    public static final String File_Share = "share";

    public static final String File_Auto = "auto";

    public static final String File_AutoList = "autolist";

}
