/*
 * Encodes bytes to standard Base64 text and decodes such text back, using two lookup tables built
 * in static initializers. The alphabet is A–Z, a–z, 0–9, '+' and '/', with '=' padding and no line
 * breaks. encode walks the input three bytes at a time, writing four characters per group and
 * padding one or two leftover bytes. decode first removes spaces, tabs, CR and LF in place. It
 * then needs a multiple of four characters and accepts padding only in the final quartet;
 * malformed input returns null rather than throwing.
 */
package com.galvirix.datalib.encrypt;

/**
 * Base64处理类。
 */
public final class Base64Codec {

    private static char PAD_CHAR = '=';

    private static final int CHARS_PER_QUANTUM = 4;
    private static final int ENCODE_BLOCK_SIZE = 64;
    /**
     * As an int this is 0xFFFFFF80, so ANDing a byte with it is non-zero exactly when the byte is
     * negative; encode uses that test to choose its sign-extension correction.
     */
    private static final int SIGN_BIT_MASK = -128;
    private static final int BITS_PER_BYTE = 8;
    private static final int BITS_PER_GROUP = 3 * BITS_PER_BYTE;
    private static final int BITS_PER_HALF_BYTE_MASK_SIZE = 0x80;
    private static final int BITS_PER_HALF_GROUP = 2 * BITS_PER_BYTE;


    /**
     * Maps ASCII characters to their 6-bit values; -1 for characters outside the alphabet.
     */
    private static byte DECODE_TABLE[] = new byte[128];
    static {
        int i;
        for (i = 0; i < 128; ++i) {
            // (byte)0xFF reads back as -1, the marker isData tests for; '=' keeps this value, so
            // padding is never taken as data.
            DECODE_TABLE[i] = (byte)0xFF;
        }
        for (i = 'Z'; i >= 'A'; --i) {
            DECODE_TABLE[i] = (byte)(i - 'A');
        }
        for (i = 'z'; i >= 'a'; --i) {
            DECODE_TABLE[i] = (byte)('Z' - 'A' + 1 + (i - 'a'));
        }
        for (i = '9'; i >= '0'; --i) {
            DECODE_TABLE[i] = (byte)('Z' - 'A' + 1 + 26 + (i - '0'));
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;
    }


    /**
     * Maps 6-bit values to the characters of the Base64 alphabet.
     */
    private static char ENCODE_TABLE[] = new char[ENCODE_BLOCK_SIZE];
    static {
        int i;
        for (i = 0; i <= 'Z' - 'A'; ++i) {
            ENCODE_TABLE[i] = (char)('A' + i);
        }
        for (i = 0; i <= 'z' - 'a'; ++i) {
            ENCODE_TABLE[i + (('Z' - 'A') + 1)] = (char)('a' + i);
        }
        for (i = 0; i <= '9' - '0'; ++i) {
            ENCODE_TABLE[i + (('Z' - 'A') + 1 + ('z' - 'a') + 1)] = (char)('0' + i);
        }

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    private static boolean isWhiteSpace(char c) {
        return  (c==' '||c=='\r'||c=='\n'||c=='\t');
    }

    private static boolean isPad(char pad) {
        return (pad == PAD_CHAR);
    }

    private static boolean isData(char data) {
        // The < 128 test runs first, so non-ASCII characters never index past the table.
        return  (data < 128 && DECODE_TABLE[ data ] != -1);
    }


    public static String encode(byte[] buf) {
        if (buf == null)
            return null;

        int sizeByte = buf.length * BITS_PER_BYTE;
        if (sizeByte == 0) {
            return "";
        }

        // Counts in bits: modulus is 0, 8 or 16, meaning zero, one or two bytes remain after the
        // full groups. Example: 5 bytes give 40 bits, one triplet and modulus 16, so dataSize is 2
        // and the output is 8 characters.
        int modulus = sizeByte % BITS_PER_GROUP;
        int numberTriplets = sizeByte / BITS_PER_GROUP;
        int dataSize = numberTriplets;
        boolean dataSizeNeedPlusOne = (modulus != 0);

        if (dataSizeNeedPlusOne) {
            dataSize ++;
        }

        char[] encodedData = new char[dataSize * CHARS_PER_QUANTUM];

        int i = 0;
        int encodedIndex = 0;
        int dataIndex = 0;
        int lookupIndex;
        // full three-byte groups
        for (; i<numberTriplets; i++) {
            dataIndex = i*3;
            byte byte0 = buf[dataIndex++];
            byte byte1 = buf[dataIndex++];
            byte byte2 = buf[dataIndex++];

            // Java's >> sign-extends negative bytes, so the XOR with 0xC0, 0xF0 or 0xFC below
            // clears the copied sign bits. Example: 0xF0 is -16, -16 >> 2 is -4, and -4 ^ 0xC0
            // cast to byte is 0x3C, the same as 0xF0 >>> 2.
            byte l_b0 = (byte)(byte0 & 3);
            byte l_b1 = (byte)(byte1 & 15);
            // shift right without sign extension
            byte l_b2 = ((byte0 & SIGN_BIT_MASK) == 0) ?
                    (byte)(byte0 >> 2) : (byte) ((byte0) >> 2 ^ 0xC0);
            byte l_b3 = ((byte1 & SIGN_BIT_MASK) == 0) ?
                    (byte)(byte1 >> 4) : (byte)((byte1) >> 4 ^ 0xF0);
            byte l_b4 = ((byte2 & SIGN_BIT_MASK) == 0) ?
                    (byte)(byte2 >> 6) : (byte)((byte2) >> 6 ^ 0xFC);

            // Traced for 0x4D 0x61 0x6E: 0x4D >> 2 = 19 ('T'); (1 << 4) | 6 = 22 ('W'); (1 << 2) |
            // 1 = 5 ('F'); 0x6E & 0x3f = 46 ('u'), giving "TWFu".
            lookupIndex = l_b2;
            encodedData[encodedIndex++] = ENCODE_TABLE[lookupIndex];
            lookupIndex = l_b3 | (l_b0 << 4);
            encodedData[encodedIndex++] = ENCODE_TABLE[lookupIndex];
            lookupIndex = l_b4 | (l_b1 << 2);
            encodedData[encodedIndex++] = ENCODE_TABLE[lookupIndex];
            lookupIndex = byte2 & 0x3f;
            encodedData[encodedIndex++] = ENCODE_TABLE[lookupIndex];


        }

        // After the loop dataIndex is numberTriplets * 3, or 0 with no full groups, so it points
        // at the first leftover byte. One byte 0x4D gives 'T', then (1 << 4) = 16 ('Q') and two
        // pads: "TQ==".
        if (modulus == BITS_PER_BYTE) { // one byte remain
            byte l_b = buf[dataIndex++];
            byte b0 = (byte) (l_b & 3);
            byte b1 = ((l_b & SIGN_BIT_MASK) == 0) ?
                    (byte)(l_b >> 2) : (byte)((l_b >> 2) ^ 0xC0);
            lookupIndex = b1;
            encodedData[encodedIndex++] = ENCODE_TABLE[lookupIndex];
            lookupIndex = b0 << 4;
            encodedData[encodedIndex++] = ENCODE_TABLE[lookupIndex];
            encodedData[encodedIndex++] = PAD_CHAR;
            encodedData[encodedIndex++] = PAD_CHAR;
        } else if (modulus == BITS_PER_HALF_GROUP) { // two bytes remain
            byte byte0 = buf[dataIndex++];
            byte byte1 = buf[dataIndex++];
            byte b0 = (byte)(byte1 & 15);
            byte b1 = (byte)(byte0 & 3);
            byte b2 = ((byte0 & SIGN_BIT_MASK) == 0) ?
                    (byte)(byte0 >> 2) : (byte)((byte0 >> 2) ^ 0xC0);
            byte b3 = ((byte1 & SIGN_BIT_MASK) == 0) ?
                    (byte)(byte1 >> 4) : (byte)((byte1 >> 4) ^ 0xF0);
            lookupIndex = b2;
            encodedData[encodedIndex++] = ENCODE_TABLE[lookupIndex];
            lookupIndex = b3 | (b1 << 4);
            encodedData[encodedIndex++] = ENCODE_TABLE[lookupIndex];
            lookupIndex = b0 << 2;
            encodedData[encodedIndex++] = ENCODE_TABLE[lookupIndex];
            encodedData[encodedIndex++] = PAD_CHAR;
        }



        return new String(encodedData);
    }

    public static byte[] decode(String encodedData) {
        if (encodedData == null) {
            return null;
        }

        char[] encodedChars = encodedData.toCharArray();
        // Whitespace is removed before the length check, so line-wrapped input is accepted.
        int size = stripWhitespace(encodedChars);
        if ((size % CHARS_PER_QUANTUM) !=0) {
            return null;
        }

        int numberQuadruple = (size / CHARS_PER_QUANTUM);

        // Empty or whitespace-only input decodes to an empty array, not null.
        if (numberQuadruple == 0) {
            return new byte[0];
        }

        byte decodedData[];
        // Sized for an ending with no padding; padded endings copy into a shorter array.
        byte b[] = new byte[numberQuadruple*3];

        char data0;
        char data1;
        char data2;
        char data3;

        byte b0;
        byte b1;
        byte b2;
        byte b3;

        int encodedIndex = 0;
        int dataIndex = 0;
        // Each quartet before the last must be four alphabet characters; padding here makes the
        // decode return null.
        for (int i=0; i<numberQuadruple-1; i++) {
            data0 = encodedChars[encodedIndex++];
            data1 = encodedChars[encodedIndex++];
            data2 = encodedChars[encodedIndex++];
            data3 = encodedChars[encodedIndex++];

            if (!isData(data0)
                    || !isData(data1)
                    || !isData(data2)
                    || !isData(data3)) {
                return null;
            }

            b0 = DECODE_TABLE[data0];
            b1 = DECODE_TABLE[data1];
            b2 = DECODE_TABLE[data2];
            b3 = DECODE_TABLE[data3];
            // Table values are 0–63, so b1 >> 4 takes b1's top two bits and b2 >> 2 & 0xf its top
            // four; the byte casts drop bits shifted past eight.
            b[dataIndex++] = (byte)(b0<<2 | b1>>4);
            b[dataIndex++] = (byte)(((b1 & 0xf)<<4) | (b2>>2 & 0xf) );
            b[dataIndex++] = (byte)(b2<<6 | b3);
        }

        data0 = encodedChars[encodedIndex++];
        data1 = encodedChars[encodedIndex++];
        if(!isData(data0)
                || !isData(data1)){
            return null;
        }
        b0 = DECODE_TABLE[data0];
        b1 = DECODE_TABLE[data1];

        data2 = encodedChars[encodedIndex++];
        data3 = encodedChars[encodedIndex++];
        // The final quartet sets the output length: four data characters give three bytes and
        // return b as is, "xx==" gives one byte, "xxx=" gives two, and any other mix returns null.
        if (isData(data2) &&
                isData(data3) )
        {
            b2 = DECODE_TABLE[data2];
            b3 = DECODE_TABLE[data3];
            b[dataIndex++] = (byte)(b0<<2 | b1>>4);
            b[dataIndex++] = (byte)(((b1 & 0xf)<<4) | (b2>>2 & 0xf) );
            b[dataIndex++] = (byte)(b2<<6 | b3);
            return b;
        }

        if (isPad(data2) &&
                isPad(data3) )
        {
            // With one output byte, the low four bits of the second character carry nothing and
            // must be zero. Example: "TQ==" has b0 19 and b1 16; 16 & 0xf is 0, and 19 << 2 | 16
            // >> 4 = 77 (0x4D).
            if ((b1 & (0xf)) != 0) {
                return null;
            }

            decodedData = new byte[(numberQuadruple - 1)*3 + 1];
            System.arraycopy(b, 0,
                    decodedData, 0,
                    (numberQuadruple - 1)*3);
            decodedData[dataIndex] = (byte)(b0<<2 | b1>>4);
            return decodedData;
        }

        if (!isData(data2)
                || !isPad(data3)) {
            return null;
        }

        b2 = DECODE_TABLE[data2];
        if((b2 & 0x3) !=0)                          // last 2 bits must be zero
        {
            return null;
        }

        decodedData = new byte[(numberQuadruple - 1)*3 + 2];
        System.arraycopy(b, 0, decodedData, 0, (numberQuadruple - 1)*3);
        decodedData[dataIndex++] = (byte)(b0<<2 | b1>>4);
        decodedData[dataIndex] = (byte)(((b1 & 0xf)<<4) | (b2>>2 & 0xf) );

        return decodedData;
    }

    /**
     * Moves non-whitespace characters to the front of the array in place and returns their count;
     * entries past that count are stale. A null array yields 0.
     */
    private static int stripWhitespace(char[] whiteSpace) {
        int index = 0;
        if (whiteSpace != null) {
            for (char c : whiteSpace) {
                if (!isWhiteSpace(c)) {
                    whiteSpace[index++] = c;
                }
            }
        }
        return index;
    }
}
