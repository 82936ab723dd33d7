package com.alvavia.fr.app.cmpts.director;

import dagger.internal.Factory;

/**
 * The shared instance holds no state. Each get() call builds a fresh ProjectionManager.
 */
public final class ProjectionManagerFactory implements Factory<ProjectionManager> {
  private static final ProjectionManagerFactory instance = new ProjectionManagerFactory();

  @Override
  public ProjectionManager get() {
    return newProjectionManager();
  }

  public ProjectionManager newProjectionManager() {
    return new ProjectionManager();
  }

  public static ProjectionManagerFactory create() {
    return instance;
  }
}
