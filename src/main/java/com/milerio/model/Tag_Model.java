/*
 * Turns one raw tag record from an RFID reader into the public fields of a Tag_Model. The
 * constructor picks one of three parsers by tag_type (0, 1 or 2); any other value leaves every
 * field at its default. Each parser reads a fixed header first. It then walks a sequence of
 * one-byte flags, each followed by its payload, until the data ends, an unknown flag appears, or a
 * nonzero result byte is read. The 6C and 6B parsers log failures and keep whatever fields were
 * already set, while the GB parser rethrows. RSSI() then turns either the dB value or the packed
 * raw byte into a dB figure.
 */
package com.milerio.model;

import com.melvanix.Helper.Helper_Protocol;
import com.melvanix.Helper.Helper_String;
import com.melvanix.Helper.MyLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * @功能 标签数据模型
 */
public class Tag_Model {
    /**
     * None of the parsers here set these three fields, so they stay empty unless assigned from
     * outside.
     */
    public String _ReaderName = "";     // 名称
    public String _ReaderSN = "";       // 序列号
    public String _CustomNumber = "";   // 自定义数字

    /**
     * Both stay null until a parser assigns them; Init6C leaves _EPC null when the EPC length is
     * zero.
     */
    public String _PC = null;
    public String _EPC = null;

    /**
     * Init6B and InitGB overwrite this with "6B" and "GB"; Init6C relies on this default.
     */
    public String _TagType = "6C";             // 标签类型
    public int _ANT_NUM = 0;                  // 天线号
    /**
     * None of the per-antenna counters is written anywhere in this class.
     */
    public long _ANT1_COUNT = 0;
    public long _ANT2_COUNT = 0;
    public long _ANT3_COUNT = 0;
    public long _ANT4_COUNT = 0;
    public long _ANT5_COUNT = 0;
    public long _ANT6_COUNT = 0;
    public long _ANT7_COUNT = 0;
    public long _ANT8_COUNT = 0;
    public long _ANT9_COUNT = 0;
    public long _ANT10_COUNT = 0;
    public long _ANT11_COUNT = 0;
    public long _ANT12_COUNT = 0;
    public long _ANT13_COUNT = 0;
    public long _ANT14_COUNT = 0;
    public long _ANT15_COUNT = 0;
    public long _ANT16_COUNT = 0;
    public long _ANT17_COUNT = 0;
    public long _ANT18_COUNT = 0;
    public long _ANT19_COUNT = 0;
    public long _ANT20_COUNT = 0;
    public long _ANT21_COUNT = 0;
    public long _ANT22_COUNT = 0;
    public long _ANT23_COUNT = 0;
    public long _ANT24_COUNT = 0;
    /**
     * Starts at 1 and is not changed by any parser; the flag 16 payload that could carry a total
     * is skipped.
     */
    public long _TotalCount = 1;            // 多次盘存标签，支持，RLM_OPTIONAL_INVENTORY_SEARCH_FLAG 返回此标签的累计次数
    /**
     * Raw byte from flag 1; RSSI() decodes it only when _RSSI_dB is zero.
     */
    public byte _RSSI = 0;                   // 多次盘存标签，支持，RLM_OPTIONAL_INVENTORY_SEARCH_FLAG
    /**
     * Set by flag 17 in the 6C and GB parsers; InitGB replaces it with RSSI() once parsing ends.
     */
    public double _RSSI_dB = 0.0;                   // 多次盘存标签，支持，RLM_OPTIONAL_INVENTORY_SEARCH_FLAG
    /**
     * A nonzero value read from flag 2 stops the flag loop at once.
     */
    public byte _Result = 0;
    public String _TID = "";
    public String _UserData = "";
    public String _TagetData = "";
    /**
     * Set to 1 only when a flag 8 serial number is present.
     */
    public int _IsContinue = 0;              // 盘点的LRU重复数据模式，忽略相同的EPC
    public byte[] _SerialNo = null;
    /**
     * Decimal text of the flag 6 byte taken as unsigned, so byte 0xFF becomes "255".
     */
    public String _Bag = "";             //标签标识
    /**
     * Eight raw bytes from flag 7: the first four are read as seconds and the last four are
     * divided by 1000, so they act as microseconds.
     */
    public byte[] _UTC = null;
    public int _Frequency = 0;           // 标签应答的频率
    /**
     * InitGB stores this scaled to radians; Init6C stores the raw byte.
     */
    public byte _Phase = 0;               //标签应答的相位
    /**
     * Formatted from _UTC in the JVM's default time zone.
     */
    public String _ReadTime = "";
    public String _EpcData = "";         //短距设备中的epc和数据
    public String _EMSensorData = "";    // 电子标签传感器数据
    public String _RFSensorData = "";    // 电子标签传感器数据
    public String _RFRSSIData = "";    // 电子标签传感器数据
    public String _RFTemperatureData = "";    // 电子标签传感器数据
    /**
     * Holds the first 16 characters of _UserData when the user block is at least 8 bytes long.
     */
    public String _RFCaliberateTemperatureData = "";    // 电子标签传感器数据
    public String _CABSensorData = "";
    public String _G2V2Challenge = "";
    public String _G2V2Data = "";
    public String _LTU32SensorData = "";
    public String _NXPBrandIdentify = "";
    /**
     * Comes from flag 20 masked to 0..255, so a raw byte is never sign-extended here.
     */
    public int _EASFlag = 0;                // 0:无告警；1：盗窃告警

    /**
     * Only InitGB can throw; for 6C and 6B, errors are logged and the object is still built.
     */
    public Tag_Model(byte[] data, int tag_type) throws Exception {
        if (tag_type == 0) {
            Init6C(data);
        } else if (tag_type == 1) {
            Init6B(data);
        } else if (tag_type == 2) {
            InitGB(data);
        }
    }

    /**
     * Layout: 2-byte EPC length, the EPC bytes, 2 PC bytes and 1 antenna byte, then the flagged
     * fields. Any exception, such as a copy past the end of the array, is only logged.
     */
    private void Init6C(byte[] data) {
        try {
            int index = 0;

            int epcLen = Helper_Protocol.U16BytesToInt(data, index);
            index += 2;

            byte[] temp;

            // With a zero length, no EPC bytes are consumed and the PC begins right after the
            // length.
            if (epcLen > 0) {
                temp = new byte[epcLen];
                System.arraycopy(data, index, temp, 0, temp.length);
                this._EPC = Helper_String.PrintHexString(temp);
                index += temp.length;
            }
            temp = new byte[2];
            System.arraycopy(data, index, temp, 0, 2);
            index += 2;
            this._PC = Helper_String.PrintHexString(temp);

            // A Java byte is signed, so antenna bytes above 0x7F become negative ints.
            this._ANT_NUM = data[index];
            index += 1;

            // Every branch must advance index by exactly its payload size. Otherwise the next
            // payload byte would be read as a flag.
            while (index < data.length) {
                if (data[index] == 1) {
                    index++;
                    this._RSSI = data[index];
                    index++;

                } else if (data[index] == 2) {
                    index++;
                    this._Result = data[index];
                    // The break comes before index++, so nothing after a failing result byte is
                    // parsed.
                    if (this._Result != 0) {
                        break;
                    }
                    index++;
                } else if (data[index] == 3) {
                    index++;
                    int tidLen = Helper_Protocol.U16BytesToInt(data, index);
                    index += 2;
                    temp = new byte[tidLen];
                    System.arraycopy(data, index, temp, 0, temp.length);
                    this._TID = Helper_String.PrintHexString(temp);
                    index += temp.length;
                } else if (data[index] == 4) {
                    index++;
                    int userLen = Helper_Protocol.U16BytesToInt(data, index);
                    index += 2;
                    temp = new byte[userLen];
                    System.arraycopy(data, index, temp, 0, temp.length);
                    this._UserData = Helper_String.PrintHexString(temp);
                    index += temp.length;

                    // The byte-count check guards substring(0, 16), which fails on a string
                    // shorter than 16 characters.
                    if (temp.length >= 8) {
                        this._RFCaliberateTemperatureData = _UserData.substring(0, 16);
                    }
                } else if (data[index] == 5) {
                    index++;
                    int tagetLen = Helper_Protocol.U16BytesToInt(data, index);
                    index += 2;
                    temp = new byte[tagetLen];
                    System.arraycopy(data, index, temp, 0, temp.length);
                    this._TagetData = Helper_String.PrintHexString(temp);
                    index += temp.length;

                    // The target data is cut into three 4-character slices: sensor, RSSI and
                    // temperature.
                    if (temp.length >= 6) {
                        this._RFSensorData = _TagetData.substring(0, 4);
                        this._RFRSSIData = _TagetData.substring(4, 8);
                        this._RFTemperatureData = _TagetData.substring(8, 12);
                    }
                } else if (data[index] == 6) {
                    index++;
                    // %02X formats the byte as unsigned, and parsing it back in base 16 gives
                    // 0..255; for example, byte -1 becomes "FF", then 255.
                    this._Bag = String.valueOf(Integer.valueOf(String.format("%02X", data[index]), 16));
                    index++;
                } else if (data[index] == 7) {
                    index++;
                    temp = new byte[8];
                    System.arraycopy(data, index, temp, 0, temp.length);
                    this._UTC = temp;

                    // 1000L makes the product a long, so large second counts cannot overflow int.
                    // Example: seconds 10 and a second word of 500000 give 10000 + 500 = 10500 ms.
                    long time_ms = 1000L * Helper_Protocol.GetS32ByBytes(temp, 0)
                            + Helper_Protocol.GetS32ByBytes(temp, 4) / 1000;

                    this._ReadTime = getDateFormat(TimeZone.getDefault()).format(new Date(time_ms));

                    index += 8;
                } else if (data[index] == 8) {
                    index++;
                    temp = new byte[4];
                    System.arraycopy(data, index, temp, 0, temp.length);
                    this._SerialNo = temp;
                    index += 4;
                    // Marks the tag as carrying a serial number from the repeat-data mode.
                    this._IsContinue = 1;
                } else if (data[index] == 9) {
                    index++;
                    temp = new byte[4];
                    System.arraycopy(data, index, temp, 0, temp.length);
                    this._Frequency = Helper_Protocol.ReverseU32BytesToInt(temp, 0);
                    index += 4;
                } else if (data[index] == 10) {
                    index++;
                    this._Phase = data[index];
                    index++;
                } else if (data[index] == 11) {
                    index++;
                    this._EMSensorData = Helper_String.Bytes2String(data, index, 8);
                    index += 8;
                } else if (data[index] == 12) {
                    index++;
                    int epcDataLen = Helper_Protocol.U16BytesToInt(data, index);
                    index += 2;
                    temp = new byte[epcDataLen];
                    System.arraycopy(data, index, temp, 0, temp.length);
                    this._EpcData = Helper_String.PrintHexString(temp);
                    index += temp.length;
                } else if (data[index] == 13) {
                    index++;
                    // The flag 13 challenge has a fixed size of 10 bytes with no length prefix,
                    // unlike the flag 14 data below.
                    int G2V2Len = 10;
                    temp = new byte[G2V2Len];
                    System.arraycopy(data, index, temp, 0, temp.length);
                    this._G2V2Challenge = Helper_String.PrintHexString(temp);
                    index += G2V2Len;
                } else if (data[index] == 14) {
                    index++;
                    int G2V2Len = Helper_Protocol.U16BytesToInt(data, index);
                    index += 2;
                    temp = new byte[G2V2Len];
                    System.arraycopy(data, index, temp, 0, temp.length);
                    this._G2V2Data = Helper_String.PrintHexString(temp);
                    index += temp.length;
                } else if (data[index] == 15) {
                    index++;
                    this._CABSensorData = Helper_String.Bytes2String(data, index, 4);
                    index += 4;
                } else if (data[index] == 16) {   // READER_OPTIONAL_TAGINFO_TOTAL_COUNT_FLAG 暂不支持
                    // The 4-byte payload is skipped only so that later flags stay aligned.
                    index++;
                    index += 4;
                } else if (data[index] == 17) {   //返回dB为单位的RSSI RLM_OPTIONAL_INVENTORY_SEARCH_FLAG_RAW_DECIBEL_RSSI
                    index++;
                    byte rssidb;
                    rssidb = data[index];
                    rssidb = rssidb > 127 ? (byte) (rssidb - 256) : rssidb;
                    // Stored as a signed dB value; for example, byte 0xC4 gives -60.0.
                    this._RSSI_dB = rssidb;
                    index++;
                } else if (data[index] == 18) {
                    index++;
                    this._LTU32SensorData = Helper_String.Bytes2String(data, index, 4);
                    index += 4;
                } else if (data[index] == 19) {
                    index++;
                    this._NXPBrandIdentify = Helper_String.Bytes2String(data, index, 2);
                    index += 2;
                } else if (data[index] == 20) {
                    index++;
                    this._EASFlag = data[index] & 0xFF;
                    index++;
                } else {
                    // An unknown flag ends parsing, because its payload size cannot be known; the
                    // remaining bytes are ignored.
                    break;
                }

            }
        } catch (Exception e) {
            // After this log, the object keeps every field set before the failure.
            MyLog.P("6c", "解析6C标签数据异常!" + e.getMessage());
        }
    }

    /**
     * Layout: 8 TID bytes and 1 antenna byte, then flags 1 to 3 only. Here flag 3 carries user
     * data, while in the 6C layout flag 3 is the TID.
     */
    private void Init6B(byte[] data) {
        try {
            this._TagType = "6B";
            int index = 0;
            byte[] temp;
            temp = new byte[8];
            System.arraycopy(data, index, temp, 0, 8);
            index += 8;
            this._TID = Helper_String.PrintHexString(temp);
            this._ANT_NUM = data[index];
            index += 1;
            while (index < data.length) {
                if (data[index] == 1) {
                    index++;
                    this._RSSI = data[index];
                    index++;

                } else if (data[index] == 2) {
                    index++;
                    this._Result = data[index];
                    if (this._Result != 0)
                        break;
                    index++;
                } else if (data[index] == 3) {
                    index++;
                    // The length is read with Helper_String.bytesToShort here, not with the U16
                    // reader that Init6C uses.
                    short userLen = Helper_String.bytesToShort(data, index);
                    index += 2;
                    temp = new byte[userLen];
                    System.arraycopy(data, index, temp, 0, temp.length);
                    this._UserData = Helper_String.PrintHexString(temp);
                    index += temp.length;
                } else {
                    break;
                }
            }
        } catch (Exception e) {
            MyLog.P("6B", "解析6B标签数据异常!" + e.getMessage());
        }
    }

    /**
     * Follows the 6C layout, but always allocates the EPC even when its length is zero, and builds
     * strings with ByteToString instead of PrintHexString. It also supports a smaller set of flags
     * and scales the phase. On any failure, it throws a new exception whose message holds the
     * whole record.
     */
    private void InitGB(byte[] data) throws Exception {
        try {
            this._TagType = "GB";
            int index = 0;

            short epcLen = Helper_String.bytesToShort(data, index);
            index += 2;
            byte[] temp;

            temp = new byte[epcLen];
            System.arraycopy(data, index, temp, 0, temp.length);
            index += temp.length;
            this._EPC = Helper_String.ByteToString(temp);

            temp = new byte[2];
            System.arraycopy(data, index, temp, 0, temp.length);
            index += temp.length;
            this._PC = Helper_String.ByteToString(temp);

            this._ANT_NUM = data[index];
            index += 1;

            while (index < data.length) {
                if (data[index] == 1) {
                    index++;
                    this._RSSI = data[index];
                    index++;

                } else if (data[index] == 2) {
                    index++;
                    this._Result = data[index];
                    if (this._Result != 0)
                        break;
                    index++;
                } else if (data[index] == 3) {
                    index++;
                    short tidLen = Helper_String.bytesToShort(data, index);
                    index += 2;
                    temp = new byte[tidLen];
                    System.arraycopy(data, index, temp, 0, temp.length);
                    this._TID = Helper_String.ByteToString(temp);
                    index += temp.length;
                } else if (data[index] == 4) {
                    index++;
                    short userLen = Helper_String.bytesToShort(data, index);
                    index += 2;
                    temp = new byte[userLen];
                    System.arraycopy(data, index, temp, 0, temp.length);
                    this._UserData = Helper_String.ByteToString(temp);
                    index += temp.length;
                } else if (data[index] == 6) {
                    index++;
                    this._Bag = String.valueOf(Integer.valueOf(String.format("%02X", data[index]), 16));
                    index++;
                } else if (data[index] == 7) {
                    index++;
                    temp = new byte[8];
                    System.arraycopy(data, index, temp, 0, temp.length);
                    this._UTC = temp;

                    long time_ms = 1000L * Helper_Protocol.GetS32ByBytes(temp, 0)
                            + Helper_Protocol.GetS32ByBytes(temp, 4) / 1000;

                    this._ReadTime = getDateFormat(TimeZone.getDefault()).format(new Date(time_ms));

                    index += 8;
                } else if (data[index] == 8) {
                    index++;
                    temp = new byte[4];
                    System.arraycopy(data, index, temp, 0, temp.length);
                    this._SerialNo = temp;
                    index += 4;

                    this._IsContinue = 1;
                } else if (data[index] == 9) {
                    index++;
                    temp = new byte[4];
                    System.arraycopy(data, index, temp, 0, temp.length);
                    this._Frequency = Helper_Protocol.ReverseU32BytesToInt(temp, 0);
                    index += 4;
                } else if (data[index] == 10) {
                    index++;
                    this._Phase = data[index];
                    // Treats 128 phase steps as one full turn of 2π and truncates the radians to a
                    // byte; for example, 64 gives π, stored as 3.
                    this._Phase = (byte) (this._Phase / 128.0 * 2 * Math.PI);

                    index++;
                } else if (data[index] == 17) {   //返回dB为单位的RSSI RLM_OPTIONAL_INVENTORY_SEARCH_FLAG_RAW_DECIBEL_RSSI
                    index++;
                    byte rssidb;
                    rssidb = data[index];
                    rssidb = rssidb > 127 ? (byte) (rssidb - 256) : rssidb;
                    this._RSSI_dB = rssidb;
                    index++;
                } else {
                    break;
                }
            }
            // Runs after a normal end or a break alike, so a nonzero flag 17 value is kept and
            // otherwise the raw byte is decoded.
            _RSSI_dB = RSSI();
        } catch (Exception e) {
            // Only the record text goes into the new exception; the original exception is not
            // chained.
            throw new Exception("解析GB标签数据异常!" + Helper_String.ByteToString(data));
        }
    }

    /**
     * Returns an empty string whatever the field values are.
     */
    public String toString() {
        return "";
    }

    private String CalcTagRssi(byte[] data){
        double IV = data[0];
        double QV = data[1];
        double IV_GT = data[2];
        double QV_GT = data[3];
        double RX_GAIN_dB = 33.0;
        double RX0_GAIN_dB = 30.0;
        double IP;
        double QP;
        IP = 20 * Math.log10(IV) - IV_GT - RX_GAIN_dB - RX0_GAIN_dB;
        QP = 20 * Math.log10(QV) - QV_GT - RX_GAIN_dB - RX0_GAIN_dB;

        IP = Math.pow(10, IP / 20);
        QP = Math.pow(10, QP / 20);
        double SignaldBm = Math.sqrt( Math.pow(IP,2) + Math.pow(QP,2) );
        double Rssi = 20 * Math.log10(SignaldBm);
        return String.format("{0:0.0}", Rssi);
    }

    /**
     * Builds a new formatter on each call, so no SimpleDateFormat instance is shared between calls
     * or threads.
     */
    SimpleDateFormat getDateFormat(TimeZone timeZone) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(timeZone);
        return dateFormat;
    }


    /**
     * Returns _RSSI_dB when it is nonzero. Otherwise it decodes _RSSI as a float: the low 3 bits
     * are a mantissa in eighths with a hidden 1, and bits 3 to 7 are a power-of-two exponent, with
     * 105 subtracted from the result in dB. Example: 0x2A gives mantissa 1 + 2/8 = 1.25 and
     * exponent 5, so 20·log10(40) − 105 = −72.96.
     */
    public double RSSI() {
        double rssi = 0;
        if (this._RSSI_dB != 0)
            rssi = this._RSSI_dB;
        else {

            byte res = 0;
            res |= (byte) (this._RSSI & 0x07);

            double mantissa = (double) res / Math.pow(2, 3);
            // The mask keeps exactly 5 bits, so the sign extension from >> on a negative byte
            // cannot leak into the exponent.
            double exponent = (this._RSSI >> 3) & (byte) 0b11111;

            mantissa += 1; // Add hidden 1

            rssi = 20.0d * Math.log10(mantissa * Math.pow(2, exponent)) - 105;
        }
        // Rounds to one decimal place; for example, −72.96 becomes round(−729.6) = −730, so −73.0.
        return java.lang.Math.round(rssi * 10) / 10.0;
    }
}
