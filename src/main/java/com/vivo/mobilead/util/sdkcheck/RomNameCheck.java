/*
 * Reads the current ROM name through RomInfo and returns true only when it exactly equals a
 * decoded target string.
 */
package com.vivo.mobilead.util.sdkcheck;

import device.rom.RomInfo;

import app.strings2.ByteTextDecoder;

public class RomNameCheck {
    /**
     * 判断当前系统Rom名称是否与目标值一致
     */
    public static boolean isTargetRom() {
        String currentOSRom = RomInfo.create().getRomName();
        if (ByteTextDecoder.decrypt(new byte[]{}, 130).equals(currentOSRom)) {
            return true;
        }
        return false;
    }

}
