package app.prefs2

/**
 * A table of state transitions: addTransition(from, event, to). canTrigger(event) takes the
 * transition when the current state has one for the event and tells whether it did.
 */
class FiniteStateMachine<S, E> private constructor(initial: S) {
    var currentState: S = initial
        private set
    private val transitions = HashMap<Pair<S, E>, S>()

    fun addTransition(from: S, event: E, to: S) {
        transitions[from to event] = to
    }

    @Synchronized
    fun canTrigger(event: E): Boolean {
        val next = transitions[currentState to event] ?: return false
        currentState = next
        return true
    }

    companion object {
        fun <S, E> create(initial: S): FiniteStateMachine<S, E> = FiniteStateMachine(initial)
    }
}
