/*
 * Base activity that builds its view binding by reflection and fixes the startup order for
 * subclasses. The binding type V is read from the subclass's generic superclass, and its static
 * inflate(LayoutInflater) runs on first access. onCreate locks portrait except on API 26, stores
 * activityContext and makes the status bar transparent with dark icons. It then registers a back
 * callback that calls handleBack, calls onInitView, sets the content view and finally calls
 * initListener. Each onResume schedules onResumedDelayed 500 ms later, and it runs only if resumed
 * is still true at that point.
 */
package com.zennora.analyzer.manager.optimize.base

import androidx.viewbinding.ViewBinding

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.snackbar.Snackbar

import java.io.Serializable
import java.lang.reflect.ParameterizedType

//用于当前Activity以后的Activity进行继承 ， 主要使其加载布局类可复用
abstract class BasicActivity<V : ViewBinding> : AppCompatActivity() {
    private val mBinding by lazy<V> {
        // The concrete activity must extend BasicActivity<SomeBinding> directly with a concrete
        // binding class. Through an intermediate class, this cast or the Class cast throws
        // ClassCastException.
        val superClass = javaClass.genericSuperclass as ParameterizedType
        val aClass = superClass.actualTypeArguments.first() as Class<*>
        // Generated bindings declare inflate as static, so invoke below is given a null receiver.
        val method = aClass.getDeclaredMethod("inflate", LayoutInflater::class.java)
        @Suppress("UNCHECKED_CAST")
        method.invoke(null , layoutInflater) as V
    }
    val binding: V get() = mBinding
    lateinit var activityContext: Activity
    var mainHandler: Handler = Handler(Looper.getMainLooper())

    open fun registerBackHandler() {
        // Handle the back button press manually
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBack()
            }
        })
    }

    open fun onInitView() {
        // 默认初始化方法（可选）

    }

    open fun initListener() {
    }

    /**
     * True between onResume and onPause, and read by the delayed check posted in onResume. Only
     * this class can change it.
     */
    var resumed = false
        private set
    open fun handleBack() {
        finish()
    }

    open fun onResumedDelayed() {
    }

    fun showSnackbar(content: String) {
        Snackbar.make(binding.root, content, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Builds the intent from activityContext, so call it only after onCreate. Extras whose values
     * are not String, Int, Boolean or Serializable are dropped without notice. By default the
     * current activity finishes once the new one is started.
     */
    open fun <C : Activity> routePage(clz: Class<C>, finishCurrent: Boolean = true, extras: Map<String, Any>? = null) {
        val intent = Intent(activityContext, clz)

        extras?.forEach { (key, value) ->
            when (value) {
                is String -> intent.putExtra(key, value)
                is Int -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Serializable -> intent.putExtra(key, value)
            }
        }
        startActivity(intent)

        if (finishCurrent) {
            finish()
        }
    }



    /**
     * Reads activityContext.window, so it needs onCreate to have assigned activityContext first.
     * Each call replaces the whole systemUiVisibility value rather than adding to it.
     */
    fun setLightStatusBar(flag: Boolean){
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val decorView = activityContext.window.decorView
        // 布局延伸到状态栏下，flag 为 true 时使用浅色状态栏（深色图标）
        decorView.systemUiVisibility = if (flag) {
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        activityContext.window.statusBarColor = Color.TRANSPARENT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            //android 8.0 以外的系统固定竖屏
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Must be set before setLightStatusBar, which reads activityContext.window.
        activityContext = this
        setLightStatusBar(true)
        registerBackHandler()
        // Runs before setContentView. Overrides may already use binding, because it inflates
        // lazily, but the views are not yet attached.
        onInitView()
        // Accessing mBinding here inflates the layout if onInitView has not already done so.
        setContentView(mBinding.root)
        initListener()
    }

    private var pendingRunnable: Runnable? = null

    override fun onDestroy() {
        super.onDestroy()
        pendingRunnable?.let { mainHandler.removeCallbacks(it) }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // Example: a resume followed by a pause 300 ms later leaves resumed false at the 500 ms
        // mark, so onResumedDelayed is skipped for that resume.
        mainHandler.postDelayed({
            if (resumed) {
                onResumedDelayed()
            }
        }, 500)
    }

}
