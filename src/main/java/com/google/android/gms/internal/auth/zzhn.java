/*
 * Holds one shared zzhm instance behind static entry points and packs a UTF-8 sequence that is cut
 * off at a range end into a single int for zzhm.zza.
 */
package com.google.android.gms.internal.auth;

final class zzhn {
    public static final int zza;
    private static final zzhl zzb;

    static {
        zza = 0;
        if (zzhj.zzu() && zzhj.zzv()) {
            int ignored = zzds.zza;
        }
        zzb = new zzhm();
    }

    /**
     * remaining counts the bytes after the lead at start-1. A lead above -12 (0xF4) or a
     * non-continuation byte gives -1; otherwise the bytes go in at shifts 0, 8 and 16, so 0xE2
     * then 0x82 yields -30 ^ (-126 << 8). Any count other than 0, 1 or 2 throws AssertionError.
     */
    static int access$5000(byte[] bytes, int start, int end) {
        int remaining = end - start;
        byte lead = bytes[start - 1];
        if (remaining == 0) {
            if (lead > -12) {
                return -1;
            }
            return lead;
        } else if (remaining == 1) {
            byte second = bytes[start];
            if (lead > -12 || second > -65) {
                return -1;
            }
            return lead ^ (second << 8);
        } else if (remaining == 2) {
            byte second = bytes[start];
            byte third = bytes[start + 1];
            if (lead <= -12 && second <= -65 && third <= -65) {
                return (second << 8) ^ lead ^ (third << 16);
            }
            return -1;
        } else {
            throw new AssertionError();
        }
    }

    static boolean zzb(byte[] bytes) {
        return zzb.zzb(bytes, 0, bytes.length);
    }

    static boolean zzc(byte[] bytes, int offset, int limit) {
        return zzb.zzb(bytes, offset, limit);
    }
}
