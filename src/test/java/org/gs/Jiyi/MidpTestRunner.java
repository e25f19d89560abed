/*
 * Makes Robolectric load the MIDP runtime's javax.microedition and javax.wireless classes through
 * its sandbox class loader. For each test method the runner takes the configuration Robolectric
 * would use, and MidpConfiguration rebuilds it field by field by reflection. Only the choice of
 * which classes the sandbox acquires changes; every other rule is carried over unchanged.
 */
package org.gs.Jiyi;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, except that the runtime's javax.microedition and javax.wireless classes
 * are loaded inside the sandbox too. Robolectric leaves every javax class to the JVM's loader,
 * where they would see a second DeviceManager and unshadowed Android classes; on the phone they
 * are app classes like the rest.
 */
public class MidpTestRunner extends RobolectricTestRunner {

	public MidpTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		try {
			return new MidpConfiguration(super.createClassLoaderConfig(method));
		} catch (ReflectiveOperationException e) {
			// A renamed or inaccessible InstrumentationConfiguration field lands here and stops
			// the run instead of falling back to the plain loader.
			throw new IllegalStateException(e);
		}
	}

	static class MidpConfiguration extends InstrumentationConfiguration {

		/**
		 * A copy of Robolectric's configuration: the constructor is the only way to set it.
		 */
		@SuppressWarnings("unchecked")
		MidpConfiguration(InstrumentationConfiguration c) throws ReflectiveOperationException {
			// Values are fetched by field name but passed by position, so this order must match
			// the superclass constructor's parameters.
			super((Map<String, String>) get(c, "classNameTranslations"), (Collection) get(c, "interceptedMethods"),
					(Collection<String>) get(c, "instrumentedPackages"), (Collection<String>) get(c, "instrumentedClasses"),
					(Collection<String>) get(c, "classesToNotAcquire"), (Collection<String>) get(c, "packagesToNotAcquire"),
					(Collection<String>) get(c, "classesToNotInstrument"), (Collection<String>) get(c, "packagesToNotInstrument"),
					(String) get(c, "classesToNotInstrumentRegex"));
		}

		private static Object get(InstrumentationConfiguration c, String name) throws ReflectiveOperationException {
			// Looks the field up on InstrumentationConfiguration, where it is declared, whatever
			// the runtime class of c.
			Field field = InstrumentationConfiguration.class.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(c);
		}

		@Override
		public boolean shouldAcquire(String name) {
			// && binds tighter than ||, so khronos is carved out of javax.microedition only:
			// javax.microedition.lcdui.Display is acquired, while
			// javax.microedition.khronos.egl.EGL10 is left to super.shouldAcquire.
			return name.startsWith("javax.microedition.") && !name.startsWith("javax.microedition.khronos.")
					|| name.startsWith("javax.wireless.") || super.shouldAcquire(name);
		}
	}
}
