/*
 * Builds a dk.brics automaton from the regex once; generate then walks it randomly from the
 * initial state, appending one character per transition, until it stops at an accepting state.
 */
package nl.flotsam.xeger;

import dk.brics.automaton.Automaton;
import dk.brics.automaton.RegExp;
import dk.brics.automaton.State;
import dk.brics.automaton.Transition;

import java.util.List;
import java.util.Random;

/**
 * Generates Strings that satisfy a given regular expression. In other words:
 * can generate unit test data for a String-field that is validated by the given
 * regular expression.
 */
public class Xeger {

	private final Automaton automaton;
	private final Random random;

	public Xeger(String regex, Random random) {
		assert regex != null;
		assert random != null;
		RegExp regExp = new RegExp(regex);
		automaton = regExp.toAutomaton();
		this.random = random;
	}

	public Xeger(String regex) {
		this(regex, new Random());
	}

	public String generate() {
		StringBuilder sb = new StringBuilder();
		appendRandomWalk(sb, automaton.getInitialState());
		return sb.toString();
	}

	private void appendRandomWalk(StringBuilder sb, State state) {
		for (;;) {
			List<Transition> transitions = state.getSortedTransitions(true);
			if (transitions.size() == 0) {
				assert (state.isAccept());
				return;
			}
			// At an accepting state k spans 0..size, where 0 means stop and k-1 picks a
			// transition; otherwise k spans 0..size-1 and indexes directly. E.g. accepting with 2
			// transitions: 0 stops, 1 and 2 take transitions 0 and 1.
			int k = XegerUtils.getRandomInt(0, state.isAccept() ? transitions.size() : transitions.size()-1, random);
			if (state.isAccept() && k == 0)
				return;
			Transition transition = transitions.get(k-(state.isAccept() ? 1 : 0));
			// The character is drawn from the transition's inclusive min..max range.
			sb.append((char) XegerUtils.getRandomInt(transition.getMin(), transition.getMax(), random));
			state = transition.getDest();
		}
	}

}
