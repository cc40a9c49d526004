/*
 * Validates a byte range as UTF-8 and returns 0 when every sequence is complete and legal, -1 on a
 * malformed one, or a nonzero state for a multi-byte sequence cut off at limit. It skips the
 * leading ASCII run, then classifies each lead byte by its signed range, and hands truncated
 * three- and four-byte sequences to zzhn.access$5000 to be packed.
 */
package com.google.android.gms.internal.auth;

final class zzhm extends zzhl {
    @Override
    final int zza(int state, byte[] bytes, int index, int limit) {
        while (index < limit && bytes[index] >= 0) {
            index++;
        }
        if (index >= limit) {
            return 0;
        }
        while (index < limit) {
            int next = index + 1;
            byte lead = bytes[index];
            if (lead < 0) {
                if (lead < -32) {
                    if (next >= limit) {
                        return lead;
                    }
                    if (lead >= -62) {
                        index = next + 1;
                        if (bytes[next] <= -65) {
                            continue;
                        }
                    }
                    return -1;
                } else if (lead < -16) {
                    if (next >= limit - 1) {
                        return zzhn.access$5000(bytes, next, limit);
                    }
                    int third = next + 1;
                    byte second = bytes[next];
                    // After lead 0xE0 the second byte must be at least 0xA0, which rejects
                    // overlong forms, and after 0xED it must be below 0xA0, which rejects
                    // surrogates.
                    if (second <= -65 && ((lead != -32 || second >= -96) && (lead != -19 || second < -96))) {
                        index = third + 1;
                        if (bytes[third] <= -65) {
                            continue;
                        }
                    }
                    return -1;
                } else if (next >= limit - 2) {
                    return zzhn.access$5000(bytes, next, limit);
                } else {
                    int third = next + 1;
                    byte second = bytes[next];
                    // The shift test rejects overlong 0xF0 forms and values past U+10FFFF: lead
                    // 0xF0 (-16) with second 0x80 (-128) gives (0 + -16) >> 30 = -1, while 0xF0
                    // then 0x90 gives 0.
                    if (second <= -65 && (((lead << 28) + (second + 112)) >> 30) == 0) {
                        int fourth = third + 1;
                        if (bytes[third] <= -65) {
                            index = fourth + 1;
                            if (bytes[fourth] <= -65) {
                                continue;
                            }
                        }
                    }
                    return -1;
                }
            }
            index = next;
        }
        return 0;
    }
}
