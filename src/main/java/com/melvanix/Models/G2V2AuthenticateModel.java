/*
 * Packs seven G2V2 authentication parameters into one text record. toString reduces each int to
 * its low byte, prints the bytes in constructor-argument order, pads them with the literal
 * "000000", and prefixes the result with "11,".
 */
package com.melvanix.Models;

import com.melvanix.Helper.Helper_String;

public class G2V2AuthenticateModel {
    /**
     * Only the low 8 bits of each field reach the output, so 256 and 0 print the same. The
     * no-argument constructor leaves every field 0.
     */
    public int _AuthMethod;
    public int _CustomData;
    public int _KeyID;
    public int _Profile;
    public int _Offset;
    public int _BlockCount;
    public int _ProtMode;

    public G2V2AuthenticateModel() {

    }

    public G2V2AuthenticateModel(int authMethod, int customData, int keyID, int profile, int offset, int blockCount, int protMode) {
        _AuthMethod = authMethod;
        _CustomData = customData;
        _KeyID = keyID;
        _Profile = profile;
        _Offset = offset;
        _BlockCount = blockCount;
        _ProtMode = protMode;
    }

    @Override
    public String toString() {
        String G2V2BlockDataDetails = "";

        // Masking with 255 before the byte cast keeps the low byte; for example, _AuthMethod 300
        // becomes 300 & 255 = 44.
        G2V2BlockDataDetails += Helper_String.PrintHexString((byte)(_AuthMethod & 255));
        G2V2BlockDataDetails += Helper_String.PrintHexString((byte)(_CustomData & 255));
        G2V2BlockDataDetails += Helper_String.PrintHexString((byte)(_KeyID & 255));
        G2V2BlockDataDetails += Helper_String.PrintHexString((byte)(_Profile & 255));
        G2V2BlockDataDetails += Helper_String.PrintHexString((byte)(_Offset & 255));
        G2V2BlockDataDetails += Helper_String.PrintHexString((byte)(_BlockCount & 255));
        G2V2BlockDataDetails += Helper_String.PrintHexString((byte)(_ProtMode & 255));
        G2V2BlockDataDetails += "000000";
        return "11," + G2V2BlockDataDetails;
    }

}
