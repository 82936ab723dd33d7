package com.alvavia.fr.app.cmpts.director;

import dagger.internal.b_2;

/**
 * The shared instance holds no state. Each b() call builds a fresh ProjectionManager.
 */
public final class ProjectionManagerFactory implements b_2<ProjectionManager> {
  private static final ProjectionManagerFactory instance = new ProjectionManagerFactory();

  @Override
  public ProjectionManager b() {
    return newProjectionManager();
  }

  public ProjectionManager newProjectionManager() {
    return new ProjectionManager();
  }

  public static ProjectionManagerFactory create() {
    return instance;
  }
}
