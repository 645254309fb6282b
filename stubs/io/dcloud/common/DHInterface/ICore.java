/*
 * Stand-in for the DCloud HTML5+ runtime core io.dcloud.common.DHInterface.ICore: the stand-in
 * host (io.dcloud.EntryProxy) reports its start to the ICoreStatusListener.
 */
package io.dcloud.common.DHInterface;

public interface ICore {

    interface ICoreStatusListener {
        void onCoreReady(ICore core);

        void onCoreInitEnd(ICore core);

        boolean onCoreStop();
    }
}
