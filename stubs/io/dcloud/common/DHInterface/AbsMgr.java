/*
 * Stand-in for the DCloud HTML5+ runtime's feature manager io.dcloud.common.DHInterface.AbsMgr,
 * handed to a feature's init; the host here manages no features.
 */
package io.dcloud.common.DHInterface;

public abstract class AbsMgr {
}
