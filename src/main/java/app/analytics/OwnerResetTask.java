/*
 * Runnable that clears the uiReady flag on the outer object of the given ConsentListener.
 */
package app.analytics;

public final class OwnerResetTask implements Runnable {
  public final ConsentManager.ConsentListener owner;

  public OwnerResetTask(ConsentManager.ConsentListener owner2) {
    this.owner = owner2;
  }

  @Override
  public final void run() {
    this.owner.outer.uiReady = false;
  }
}
