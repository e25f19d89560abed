/*
 * A static, unsynchronised slot that JavaApplicationManager.getDevice reads; it is null until the
 * activity's onCreate sets it.
 */
package org.gs.Jiyi;

import org.Privetro.plugin.Device;

/**
 * Holds the device the runtime hands its work on to. MeteoroidActivity sets it in onCreate.
 */
public class DeviceManager {

	public static Device device;
}
