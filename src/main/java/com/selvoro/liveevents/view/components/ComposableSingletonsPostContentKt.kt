/*
 * Holds five composable lambda instances that are built once, on first access to the object, so
 * callers can pass the same objects as content slots on every recomposition. Each pairs a fixed
 * integer key with a body object and casts the result to the function shape its callers expect.
 */
package com.selvoro.liveevents.view.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambdas used by the post content components
@Suppress("ktlint", "detekt")
internal object ComposableSingletonsPostContentKt {
    /**
     * Typed as ColumnScope content: the receiver, then the Composer and the Int change flags that
     * Compose passes to every composable call.
     */
    internal val `lambda-1`: Function3<ColumnScope, Composer, Int, Unit> =
        composableLambdaInstance(
            815014566,
            false,
            ComposableSingletonsPostContentKt1,
        ) as Function3<ColumnScope, Composer, Int, Unit>
    /**
     * Same shape as the previous lambda, but with a RowScope receiver.
     */
    internal val `lambda-2`: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            -1983027105,
            false,
            ComposableSingletonsPostContentKt2,
        ) as Function3<RowScope, Composer, Int, Unit>
    /**
     * Has no receiver, only the Composer and change flags, so it matches a parameterless
     * composable slot.
     */
    internal val `lambda-3`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            826799524,
            false,
            ComposableSingletonsPostContentKt3,
        ) as Function2<Composer, Int, Unit>
    internal val `lambda-4`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            908578432,
            false,
            ComposableSingletonsPostContentKt4,
        ) as Function2<Composer, Int, Unit>
    internal val `lambda-5`: Function3<ColumnScope, Composer, Int, Unit> =
        composableLambdaInstance(
            1837406783,
            false,
            ComposableSingletonsPostContentKt5,
        ) as Function3<ColumnScope, Composer, Int, Unit>
}
