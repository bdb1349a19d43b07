/*
 * Runs at the end of the pet's entry move and switches on its bobbing by setting active.
 */
package com.galdalia.xiyou.stage;

final class PetStartRunnable implements Runnable {
	private PetActor pet;

	PetStartRunnable(PetActor pet) {
		this.pet = pet;
	}

	@Override
	public final void run() {
		pet.active = true;
	}
}
