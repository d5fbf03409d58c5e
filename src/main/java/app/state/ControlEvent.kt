/*
 * Closed set of three payload-free control events: opened, clicked and closed.
 */
package app.state

sealed class ControlEvent {
    object Opened : ControlEvent()
    object Clicked : ControlEvent()
    object Closed : ControlEvent()
}
