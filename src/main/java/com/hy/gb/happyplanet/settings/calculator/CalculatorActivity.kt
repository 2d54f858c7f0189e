/*
 * The calculator keeps three pieces of state: the running result, the pending operator and the
 * digits typed since the last operator. Each operator key folds the typed number into the result
 * with the pending operator, then becomes the pending one. For 2 + 3 × 4 =, "+" sets result 2, "×"
 * makes it 5 and "=" gives 20.
 */
package com.hy.gb.happyplanet.settings.calculator

import android.os.Bundle
import android.widget.Button
import android.widget.GridLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.hy.gb.happyplanet.R
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The calculator the app opens on when the calculator setting is on: digits and the four
 * operations, worked left to right as they are typed.
 */
class CalculatorActivity : AppCompatActivity() {

    private lateinit var display: TextView
    private var result: BigDecimal? = null
    private var operator: String? = null
    private var input = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calculator)
        display = findViewById(R.id.calculator_display)
        val keypad = findViewById<GridLayout>(R.id.calculator_keypad)
        // The key buttons are created in code in this order, each with weight 1 on its row and
        // column.
        for (key in listOf("7", "8", "9", "÷", "4", "5", "6", "×", "1", "2", "3", "−", "C", "0", "=", "+")) {
            keypad.addView(Button(this).apply {
                text = key
                setOnClickListener { press(key) }
            }, GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f)))
        }
    }

    private fun press(key: String) {
        when (key) {
            "C" -> {
                result = null
                operator = null
                input = ""
            }
            "=", "+", "−", "×", "÷" -> {
                // Pressing a second operator with nothing typed only replaces the pending
                // operator.
                if (input.isNotEmpty()) {
                    result = apply(result, operator, BigDecimal(input))
                    input = ""
                }
                operator = if (key == "=") null else key
            }
            else -> input += key
        }
        // The display shows the digits while typing, otherwise the result without trailing zeros,
        // or "0".
        display.text = input.ifEmpty { result?.stripTrailingZeros()?.toPlainString() ?: "0" }
    }

    private fun apply(left: BigDecimal?, operator: String?, right: BigDecimal): BigDecimal? {
        // The first number, or the first one after a division by zero nulled the result, becomes
        // the result as it is.
        if (left == null || operator == null) return right
        // Division keeps 8 decimals rounded half up, so 1 ÷ 3 gives 0.33333333.
        return when (operator) {
            "+" -> left + right
            "−" -> left - right
            "×" -> left * right
            else -> if (right.signum() == 0) null else left.divide(right, 8, RoundingMode.HALF_UP)
        }
    }
}
