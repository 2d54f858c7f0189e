/*
 * Holds two composable content lambdas that each take a Boolean favourite flag and run inside an
 * AnimatedContentScope, so either can be given to AnimatedContent keyed on that flag. Neither
 * lambda reads the scope or any shared state; each output depends only on the flag.
 */
package com.hy.gb.happyplanet.main.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.hy.gb.happyplanet.R

object GameDetailComposables {

    /**
     * When the flag is true, both the icon tint and the text turn white; when false, the icon is
     * drawn untinted and the text uses R.color.m.
     */
    val rowButtonLambda: @Composable AnimatedContentScope.(Boolean) -> Unit = { isFavorite ->
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 3 dp end padding spaces the icon from the text, and the bottom padding nudges it
            // up within the vertically centred row.
            Image(
                painter = painterResource(R.mipmap.w0),
                contentDescription = null,
                modifier = Modifier.padding(end = 3.dp, bottom = 3.dp),
                colorFilter = if (isFavorite) ColorFilter.tint(Color.White) else null,
            )
            // The label is an inline literal, unlike the string resources used in
            // columnLabelLambda.
            Text(
                text = if (isFavorite) "取消" else "点赞",
                color = if (isFavorite) Color.White else colorResource(R.color.m),
                fontSize = 16.sp,
            )
        }
    }

    /**
     * Unlike the row, this lambda swaps the image rather than tinting it, and keeps one colour in
     * both states.
     */
    val columnLabelLambda: @Composable AnimatedContentScope.(Boolean) -> Unit = { isFavorite ->
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(
                    when (isFavorite) {
                        true -> R.mipmap.s
                        else -> R.mipmap.t
                    },
                ),
                contentDescription = null,
                modifier = Modifier.size(30.dp),
            )
            Text(
                text = stringResource(when (isFavorite) {
                    // Only the label resource changes with the flag; the colour and the 12 sp size
                    // stay fixed.
                    true -> R.string.k
                    else -> R.string.c
                }),
                color = colorResource(R.color.k),
                fontSize = 12.sp,
            )
        }
    }
}
