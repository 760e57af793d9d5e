/*
 * A Cue subtype with no members of its own, so it inherits every Cue rule unchanged.
 */
package com.prinorix.entity.cues;

public class PremiumCue extends Cue {

}
