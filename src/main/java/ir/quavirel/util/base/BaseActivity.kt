/*
 * Gives activities a shared base: attachBaseContext wraps the context with ViewPump so the
 * Calligraphy fonts configured at startup reach inflated views. SetUpToolBar fills a right-to-left
 * toolbar title and wires its back icon, ShowDialogMessage shows a right-to-left alert, and
 * onBackPressed adds a slide transition. The companion helper applies the Yekan font to dialog
 * text.
 */
package ir.quavirel.util.base

import android.content.Context
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan
import io.github.inflationx.calligraphy3.TypefaceUtils
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import ir.quavirel.R

open class BaseActivity : AppCompatActivity() {
    /**
     * Needs the current layout to contain views with ids toolbar and title_page; the title is kept
     * to one line, cut with an ellipsis at its end and laid out right to left, and the back icon
     * calls onBackPressed, so it also plays the slide transition.
     */
    fun SetUpToolBar(Title: String) {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        val title_page = findViewById<TextView>(R.id.title_page)
        title_page.text = Title
        title_page.maxLines = 1
        title_page.ellipsize = TextUtils.TruncateAt.END
        title_page.layoutDirection = View.LAYOUT_DIRECTION_RTL
        title_page.textDirection = View.TEXT_DIRECTION_RTL
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    public override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    fun ShowDialogMessage(Message: String, Status: String) {
        if (Status == "success") {
        } else if (Status == "error") {
        }
        // The dialog has a fixed title and warning icon, shows Message in the Yekan font and
        // simply dismisses on its button, which has no listener.
        val builder = MaterialAlertDialogBuilder(this, R.style.AlertDialogRtl)
        builder.setTitle("توجه")
            .setIcon(R.drawable.ic_icon_warning)
            .setMessage(Get_Yekan_Message_For_Dialogs(this, Message))
            .setPositiveButton("باشه", null)
            .show()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super.onBackPressed, so the slide animations replace the default transition
        // of the activity being finished.
        overridePendingTransition(
            R.anim.left_to_right,
            R.anim.right_to_left
        )
    }

    companion object {
        @JvmStatic
        fun Get_Yekan_Message_For_Dialogs(
            Current_activity: Context?,
            message: String?
        ): SpannableString {
            val s = SpannableString(message)
            // Both arguments are dereferenced with !!, so a null context or message throws
            // NullPointerException.
            val typeface =
                TypefaceUtils.load(Current_activity!!.assets, "fonts/Yekan-Regular.ttf")
            // The span runs from 0 to the message length, so the whole text gets the Yekan
            // typeface.
            s.setSpan(CalligraphyTypefaceSpan(typeface), 0, message!!.length, 33)
            return s
        }
    }
}
