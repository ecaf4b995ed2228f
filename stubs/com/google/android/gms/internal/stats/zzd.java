// Stand-in for play-services' internal type zzd (not served here): only named by zzb's constructor, which is passed null.
package com.google.android.gms.internal.stats;

final class zzd {

    private zzd() {
    }
}
