/*
 * Sets up process-wide state when the application starts: onCreate builds the encryption master
 * key and the preference, API, local and Leitner database managers, and stores them in companion
 * fields that other code reads as globals. It then configures fonts, toasts, analytics, image
 * loading and downloads, and on first launch stores a random user id. The companion fields are
 * only valid after onCreate has run.
 */
package ir.quavirel

import android.annotation.SuppressLint
import android.app.Application
import android.graphics.Typeface
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.security.crypto.MasterKey
import com.bumptech.glide.Glide
import com.bumptech.glide.MemoryCategory
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.flurry.android.FlurryAgent
import com.flurry.android.FlurryPerformance
import es.dmoral.toasty.Toasty
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import ir.quavirel.data.api.ApiManager
import ir.quavirel.data.local.LocalDatabaseManager
import ir.quavirel.data.sharedPrefrence.PrefManager
import ir.quavirel.leitner.LeitnerDatabase
import java.io.IOException
import java.security.GeneralSecurityException
import java.util.Locale
import java.util.Random

class App : Application() {
    /**
     * These fields act as app-wide singletons; the lateinit ones throw
     * UninitializedPropertyAccessException if read before onCreate assigns them.
     */
    companion object {
        lateinit var mContext: App

        @SuppressLint("StaticFieldLeak")
        lateinit var localDatabaseManager: LocalDatabaseManager

        @SuppressLint("StaticFieldLeak")
        lateinit var apiManager: ApiManager

        lateinit var prefManager: PrefManager

        lateinit var leitnerDatabase: LeitnerDatabase

        @JvmField
        var isLeftToRight: Boolean? = null

        @JvmField
        var mainKey: MasterKey? = null

        // The folder downloaded images are kept in, the one the image loaders read.
        @JvmField
        var FolderName: String? = null
    }

    override fun onCreate() {
        super.onCreate()
        mContext = this
        // getDir creates the private directory when it does not exist yet, so FolderName holds a
        // usable absolute path from here on.
        FolderName = getDir("imageDir", MODE_PRIVATE).absolutePath
        // The key and prefManager are created in one block; ApiManager and the uid check below
        // read prefManager, so they depend on this block completing.
        try {
            mainKey = MasterKey.Builder(applicationContext).apply {
                this.setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            }.build()
            prefManager = PrefManager(this.applicationContext)
        } catch (e: GeneralSecurityException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val options: RequestOptions = RequestOptions()
            .centerCrop()
            .priority(Priority.HIGH)

        // True when the device's default locale lays text out left to right, read once at startup.
        isLeftToRight =
            TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR

        apiManager = ApiManager(applicationContext, prefManager)
        localDatabaseManager = LocalDatabaseManager(applicationContext)
        // Lazily create the shared Leitner database instance
        synchronized(LeitnerDatabase::class.java) {
            if (LeitnerDatabase.sInstance == null) {
                LeitnerDatabase.sInstance = LeitnerDatabase(applicationContext.applicationContext)
            }
            leitnerDatabase = LeitnerDatabase.sInstance
        }

        // Installs the Calligraphy interceptor, so views inflated through a ViewPump-wrapped
        // context, as BaseActivity provides, get iran_sans by default or the font named by their
        // fontPath attribute.
        ViewPump.init(
            ViewPump.builder()
                .addInterceptor(
                    CalligraphyInterceptor(
                        CalligraphyConfig.Builder().setDefaultFontPath("fonts/iran_sans.ttf")
                            .setFontAttrId(R.attr.fontPath).build()
                    )
                )
                .build()
        )
        val font = Typeface.createFromAsset(applicationContext.assets, "fonts/iran_sans_bold.ttf")
        // Toasts use the bold font at size 15, and allowQueue(true) queues successive toasts.
        Toasty.Config.getInstance()
            .setToastTypeface(font)
            .setTextSize(15)
            .allowQueue(true)
            .apply()
        FlurryAgent.Builder()
            .withLogEnabled(true)
            .withCaptureUncaughtExceptions(true)
            .withIncludeBackgroundSessionsInMetrics(true)
            .withLogLevel(Log.VERBOSE)
            .withPerformanceMetrics(FlurryPerformance.ALL)
            .build(this, "YOUR_FLURRY_API_KEY")

        val glide = Glide.get(applicationContext)
        glide.setMemoryCategory(MemoryCategory.HIGH)

        // Both timeouts are in milliseconds, so connecting and reading each give up after 20
        // seconds.
        PRDownloader.initialize(
            this.applicationContext, PRDownloaderConfig.newBuilder()
                .setConnectTimeout(20000)
                .setReadTimeout(20000)
                .build()
        )
        // A uid is generated only when none is stored, so it stays the same across launches.
        if (prefManager.getUID() == null) {
            // Generate a random 30-character identifier and store it
            val random = Random()
            val builder = StringBuilder(30)
            // Each of the 30 positions picks from a 72-character alphabet (10 digits, 52 letters,
            // 10 symbols); nextInt(72) returns 0 to 71, so every character can be chosen.
            for (i in 0 until 30) {
                builder.append(
                    "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz|!\u00a3\$%&/=@#"[random.nextInt(72)]
                )
            }
            val uid = builder.toString()
            val editor = prefManager.pref.edit()
            // The new editor is also kept in prefManager.editor, and apply saves the uid
            // asynchronously.
            prefManager.editor = editor
            editor.putString("uid", uid)
            editor.apply()
        }
    }
}
