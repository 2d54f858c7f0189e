/*
 * Account deletion screen. The log-off button acts only after the agreement checkbox is ticked;
 * without it, the agreement row shakes. Confirming in LogOffPopup runs logOff, which resets local
 * state held by several managers on an IO coroutine. Afterwards it switches to the main thread,
 * waits, finishes the tracked activities and opens the splash screen. init also loads the tips
 * text in the background.
 */
package com.hy.gb.happyplanet.settings

import android.animation.ObjectAnimator
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.animation.CycleInterpolator

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.lifecycleScope

import activity.ActivityStack

import com.hy.gb.happyplanet.authentication.AuthState
import com.hy.gb.happyplanet.base.BaseActivity
import com.hy.gb.happyplanet.database.game.LocalGameManager
import com.hy.gb.happyplanet.databinding.ActivityLogOffBinding
import com.hy.gb.happyplanet.game.GameSessionReset
import com.hy.gb.happyplanet.game.detail.GameVideoHelper
import com.hy.gb.happyplanet.game.startup.AppHelper
import com.hy.gb.happyplanet.main.popup.LogOffPopup
import com.hy.gb.happyplanet.policy.PolicyManager
import com.hy.gb.happyplanet.signin.SignInManager
import com.hy.gb.happyplanet.splash.SplashActivity
import com.hy.gb.happyplanet.update.UpdateManager
import com.hy.gb.happyplanet.utils.LoadingUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import util.DensityUtil

@StabilityInferred(parameters = 0)
class LogOffActivity : BaseActivity<ActivityLogOffBinding>() {

    override fun inflateBinding(): ActivityLogOffBinding {
        return ActivityLogOffBinding.inflate(layoutInflater)
    }

    private fun logOff() {
        // Not cancelable, so the user cannot dismiss the loading dialog while the reset steps are
        // running.
        LoadingUtils.showLoading(this, cancelable = false)
        // Launched in lifecycleScope, so the coroutine is cancelled if this activity is destroyed
        // before it finishes.
        lifecycleScope.launch(Dispatchers.IO) {
            // 释放游戏资源和记录
            AppHelper.clearGames(this@LogOffActivity)
            // 重置用户登录状态
            AuthState.instance.setAuthenticated(false)
            // 重置协议展示记录
            PolicyManager.resetRecords()
            // 清除用户签到状态
            SignInManager.clearState()
            // 重置游戏会话
            GameSessionReset.resetSession()
            // 重置更新状态
            UpdateManager.instance.resetUpdate(this@LogOffActivity)
            // 清除游戏详情缓存
            GameVideoHelper.clearCache(this@LogOffActivity)
            // 重置用户所有游戏
            LocalGameManager.instance.clearAll()
            // 切换到主线程
            withContext(Dispatchers.Main) {
                // delay suspends without blocking the main thread, so the loading dialog stays
                // visible for at least two more seconds.
                delay(2_000)
                LoadingUtils.hideLoading()
                // The tracked activities are finished first, then the splash screen is started
                // from this activity's context.
                ActivityStack.finishAll()
                // 跳转到闪屏页
                startActivity(Intent(this@LogOffActivity, SplashActivity::class.java))
            }
        }
    }

    private fun init() {
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        // 使用协程获取注销提示内容
        lifecycleScope.launch(Dispatchers.IO) {
            val tips = PolicyManager.getLogoffTips()
            withContext(Dispatchers.Main) {
                binding.tvTips.text = tips
            }
        }
        // 协议同意监听
        binding.cbAgree.setOnCheckedChangeListener { _, isChecked ->
            binding.btnLogOff.backgroundTintList = if (isChecked) {
                // A null tint restores the button's own background tint. The button stays
                // clickable while grey, because the click handler checks the checkbox itself.
                null
            } else {
                ColorStateList.valueOf(Color.parseColor("#C8C8C8"))
            }
        }
        // 注销
        binding.btnLogOff.setOnClickListener {
            if (!binding.cbAgree.isChecked) {
                // CycleInterpolator(2f) swings translationX between +4 dp and -4 dp twice over 500
                // ms and ends back at 0.
                ObjectAnimator.ofFloat(binding.layoutAgree, "translationX", 0f, DensityUtil.dp2px(4f).toFloat()).apply {
                    interpolator = CycleInterpolator(2f)
                    duration = 500
                    start()
                }
            } else {
                LogOffPopup.show(this) {
                    logOff()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // init reads binding, so it runs after super.onCreate.
        init()
    }
}
