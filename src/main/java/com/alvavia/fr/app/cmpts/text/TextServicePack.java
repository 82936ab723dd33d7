/*
 * Bundles one connected text client with the two API services built on it and the options it was
 * created from, so a caller can fetch the text service and bridge service together. At
 * construction it links itself to the providing manager and adds the connection as a child
 * lifecycle. Its toString labels the pack by its id and the paired device's real address.
 */
package com.alvavia.fr.app.cmpts.text;

import com.alvavia.fr.greendao.ItemRecord;
import com.alvavia.fr.library.common_io.base.AbstractLifecycle;
import com.alvavia.fr.library.common_io.text.TextInvoker;

public class TextServicePack<TextService, BridgeService> extends AbstractLifecycle {

    private TextClientOptions options;
    private TextInvoker connection;
    private BridgeService bridgeService;
    private TextService textService;
    private String id;

    public TextServicePack(String id,
                           TextServiceProvider<TextService, BridgeService> manager,
                           TextClientOptions options,
                           TextInvoker connection,
                           TextService textService,
                           BridgeService bridgeService) {
        this.options = options;
        this.connection = connection;
        this.bridgeService = bridgeService;
        this.textService = textService;
        this.id = id;
        link(manager);
        linkChild(connection);
    }

    public TextClientOptions getOptions() {
        return options;
    }

    public BridgeService getBridgeService() {
        return bridgeService;
    }

    public TextService getTextService() {
        return textService;
    }

    /**
     * Falls back to the literal "no id" when the options carry no paired record, so toString never
     * prints null for the device.
     */
    private String getDeviceId() {
        ItemRecord paired = getOptions().getPaired();
        if (paired != null) {
            return paired.getRealAddress();
        } else {
            return "no id";
        }
    }

    @Override
    public String toString() {
        return this.id + ", id=" + getDeviceId();
    }
}
