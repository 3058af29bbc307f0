@file:JvmName("LazyKt__LazyKt")

package kotlin

import android.app.AppOpsManager
import android.content.Context
import android.os.Build
import com.google.android.gms.internal.firebase_auth_api.zzxv
import com.google.android.gms.measurement.internal.zzz
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FacebookAuthCredential
import com.google.firebase.auth.GithubAuthCredential
import com.google.firebase.auth.GoogleAuthCredential
import com.google.firebase.auth.PlayGamesAuthCredential
import com.google.firebase.auth.TwitterAuthCredential
import com.google.firebase.auth.zze

@JvmField
var `zza$com$google$android$gms$measurement$internal$zzdu`: zzz? = null

// Returns 0 when granted, -1 when denied, -2 when the app op is not allowed.
fun checkSelfPermission(context: Context, permission: String): Int {
    val pid: Int = android.os.Process.myPid()
    val uid: Int = android.os.Process.myUid()
    var packageName: String? = context.packageName
    // A plain permission denial returns before any app-op check.
    if (context.checkPermission(permission, pid, uid) == -1) {
        return -1
    }
    val sdkInt = Build.VERSION.SDK_INT
    val op: String? = if (sdkInt >= 23) AppOpsManager.permissionToOp(permission) else null
    // With no app op, either below API 23 or for this permission, passing the permission check is
    // enough.
    if (op == null) {
        return 0
    }
    if (packageName == null) {
        val packagesForUid: Array<String>? = context.packageManager.getPackagesForUid(uid)
        if (packagesForUid == null || packagesForUid.isEmpty()) {
            return -1
        }
        // When the context has no package name, the first package sharing this uid is used.
        packageName = packagesForUid[0]
    }
    val mode: Int =
        if (sdkInt >= 23) context.getSystemService(AppOpsManager::class.java)
            .noteProxyOpNoThrow(op, packageName) else 1
    // Any mode other than 0 (allowed) reports -2.
    return if (mode != 0) -2 else 0
}

/**
 * Subtypes are tested in order, and the provider id string is fixed per type. A zze returns its
 * own zzd when set. Any other type throws.
 */
fun zza(firebaseAuth: AuthCredential, type: String?): zzxv {
    return if (GoogleAuthCredential::class.java.isAssignableFrom(firebaseAuth.javaClass)) {
        val credential = firebaseAuth as GoogleAuthCredential
        zzxv(credential.zza, credential.zzb, "google.com", null, null, type, null, null)
    } else if (FacebookAuthCredential::class.java.isAssignableFrom(firebaseAuth.javaClass)) {
        val credential = firebaseAuth as FacebookAuthCredential
        zzxv(null, credential.zza, "facebook.com", null, null, type, null, null)
    } else if (TwitterAuthCredential::class.java.isAssignableFrom(firebaseAuth.javaClass)) {
        val credential = firebaseAuth as TwitterAuthCredential
        zzxv(null, credential.zza, "twitter.com", credential.zzb, null, type, null, null)
    } else if (GithubAuthCredential::class.java.isAssignableFrom(firebaseAuth.javaClass)) {
        val credential = firebaseAuth as GithubAuthCredential
        zzxv(null, credential.zza, "github.com", null, null, type, null, null)
    } else if (PlayGamesAuthCredential::class.java.isAssignableFrom(firebaseAuth.javaClass)) {
        val credential = firebaseAuth as PlayGamesAuthCredential
        zzxv(null, null, "playgames.google.com", null, credential.zza, type, null, null)
    } else {
        if (zze::class.java.isAssignableFrom(firebaseAuth.javaClass)) {
            val firebaseAuth2 = firebaseAuth as zze
            firebaseAuth2.zzd
                ?: zzxv(firebaseAuth2.zzb, firebaseAuth2.zzc, firebaseAuth2.zza, firebaseAuth2.zzf, null, type, firebaseAuth2.zze, firebaseAuth2.zzg)
        } else {
            throw IllegalArgumentException("Unsupported credential type.")
        }
    }
}

/**
 * True only for codes 2, 3 and 7.
 */
fun zzb(code: Int): Boolean =
    code == 2 || code == 7 || code == 3

/**
 * Tells whether moving from oldState to newState is accepted. For example zzc(3, 2) is true and
 * zzc(2, 3) is false. State 5 is reached from any other state, and 6 from any state but 5 or 6.
 */
fun zzc(newState: Int, oldState: Int): Boolean =
    when (newState) {
        5 -> oldState != 5
        6 -> oldState != 6 && oldState != 5
        4 -> oldState != 4
        3 -> oldState == 2 || oldState == 7 || oldState == 1 || oldState == 8
        2 -> oldState == 1 || oldState == 8
        else -> false
    }

/**
 * True only for states 4, 5 and 6.
 */
fun zzd(state: Int): Boolean =
    state == 5 || state == 6 || state == 4
