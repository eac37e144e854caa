/*
 * Keeps one list of running Transitions, which update advances and which must be called
 * repeatedly. The level comes from the stored EffectsLevel setting.
 */
package unnamed;

public final class EffectManager {
	public static EffectManager instance;
	public static int LEVEL_HIGH = 1;
	public static int LEVEL_NORMAL = 2;
	public static int LEVEL_OFF = 4;

	public static int level = 0;

	/**
	 * "High" and "Off" pick their levels; any other stored text leaves the normal level.
	 */
	public static void loadLevel() {
		String s = ShareStore.fetch("EffectsLevel", true);
		level = LEVEL_NORMAL;
		if (s.equals("High")) {
			level = LEVEL_HIGH;
		}
		if (s.equals("Off")) {
			level = LEVEL_OFF;
		}
	}

	public static void init() {
		instance = new EffectManager();
		loadLevel();
	}
	private ObjectList effects = new ObjectList();

	public void cancel(Transition transition) {
		if (effects.contains(transition)) {
			effects.remove(transition);
		}
	}

	public void cancelAll() {
		// Each remaining transition is jumped to full progress before removal, unlike cancel,
		// which drops it with no final step.
		while (0 < effects.size) {
			Transition transition = (Transition) effects.elements[0];
			transition.step(0xffff);
			effects.removeAt(0);
		}
	}

	/**
	 * Scheduling a listed transition again restarts its timing without adding a duplicate.
	 */
	public void schedule(Transition transition, long duration) {
		transition.startTime = System.currentTimeMillis();
		transition.endTime = transition.startTime + duration;
		if (!effects.contains(transition)) {
			effects.add(transition);
		}
	}

	public void update() {
		for (int i = 0; i < effects.size; i++) {
			Transition transition = (Transition) effects.elements[i];
			long now;
			if ((now = System.currentTimeMillis()) >= transition.startTime) {
				// Until endTime, progress is 16-bit fixed point, e.g. 250 ms into 1000 ms gives
				// (250<<16)/1000 = 16384; when past endTime or with effects Off, the transition
				// finishes at 0xffff.
				if (now < transition.endTime && level != LEVEL_OFF) {
					// progress as a 16-bit fixed-point fraction of the duration
					transition.step((int) (((now - transition.startTime) << 16) / (transition.endTime - transition.startTime)));
				} else {
					transition.step(0xffff);
					effects.removeAt(i);
					// Stepping back keeps the element shifted into slot i from being skipped.
					i--;
				}
			}
		}
	}
}
