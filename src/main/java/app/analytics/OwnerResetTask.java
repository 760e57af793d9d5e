package app.analytics;

public final class OwnerResetTask implements Runnable {
  public final ResetState.Owner owner;

  public OwnerResetTask(ResetState.Owner owner2) {
    this.owner = owner2;
  }

  @Override
  public final void run() {
    // Clears the resetting flag on the owner's outer object.
    this.owner.outer.resetting = false;
  }
}
