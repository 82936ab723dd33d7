/*
 * Builds TransferManager instances from injected providers. Each get() resolves the context, both
 * DAOs and the event bus once, but hands over the TransferTask provider itself. The manager needs
 * the provider because it draws a fresh task for every download it starts. Each call returns a new
 * manager, which registers with the event bus and repairs interrupted records in its constructor.
 */
package com.alvavia.fr.app.cmpts.transfer;

import android.content.Context;

import com.alvavia.fr.greendao.PairedDao;
import com.alvavia.fr.greendao.TransferDao;

import dagger.internal.Factory;
import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class TransferManagerFactory implements Factory<TransferManager> {
  private final Provider<Context> contextProvider;
  private final Provider<TransferDao> transferDaoProvider;
  private final Provider<TransferTask> transferTaskProvider;
  private final Provider<PairedDao> pairedDaoProvider;
  private final Provider<EventBus> eventBusProvider;

  public TransferManagerFactory(
      Provider<Context> contextProvider, 
      Provider<TransferDao> transferDaoProvider,
      Provider<TransferTask> transferTaskProvider, 
      Provider<PairedDao> pairedDaoProvider,
      Provider<EventBus> eventBusProvider) {
    this.contextProvider = contextProvider;
    this.transferDaoProvider = transferDaoProvider;
    this.transferTaskProvider = transferTaskProvider;
    this.pairedDaoProvider = pairedDaoProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public TransferManager get() {
    // transferTaskProvider is passed without calling get(); runNext calls get() on it once per
    // download.
    return new TransferManager(
        contextProvider.get(),
        transferDaoProvider.get(),
        transferTaskProvider,
        pairedDaoProvider.get(),
        eventBusProvider.get());
  }

  public static TransferManagerFactory create(Provider<Context> contextProvider,
      Provider<TransferDao> transferDaoProvider, Provider<TransferTask> transferTaskProvider,
      Provider<PairedDao> pairedDaoProvider, Provider<EventBus> eventBusProvider) {
    return new TransferManagerFactory(contextProvider, transferDaoProvider, transferTaskProvider,
        pairedDaoProvider, eventBusProvider);
  }
}
