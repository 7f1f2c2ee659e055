package com.daltevex.util.logging;

import com.daltevex.common.annotations.GwtIncompatible;
import com.daltevex.common.logging.Logging;

import java.awt.Component;

public class SwingLogging {

    /**
     * Until setOutput is called, everything goes to stderr only.
     */
    private SwingLoggingOutput[] outputs = {new StderrLoggingOutput()};

    private static SwingLogging instance = new SwingLogging();

    public static SwingLogging getInstance() { return instance; }

    /**
     * Prevent instantiation
     */
    private SwingLogging() {
    }

    /**
     * Sets the log factory
     */
    @GwtIncompatible
	public static final void setCommonsLogFactory(Class logFactory) {
			// Commons Logging reads this system property to pick its LogFactory, so only lookups
			// made after this call see it.
			System.setProperty("org.apache.commons.logging.LogFactory", logFactory.getName());
		}

    /**
     * Logs the specified exception
     *
     * @param t the throwable
     */
    public boolean process(Throwable t) {
        boolean handled = false;
        // Every output sees the throwable. One that throws has its exception printed and does not
        // stop the rest. The result is true if any output handled it.
        for (final SwingLoggingOutput output : outputs) {
            try {
                handled |= output.process(t);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        return handled;
    }

    /**
     * Logs the specified exception parented by the specified component.
     *
     * @param parentComponent the component
     * @param t the throwable
     */
    @GwtIncompatible
	public boolean process(Component parentComponent, Throwable t) {
        boolean handled = false;
        // Same rules as process(Throwable), with the component passed to each output.
        for (final SwingLoggingOutput output : outputs) {
            try {
                handled |= output.process(parentComponent, t);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        return handled;
    }

    /**
     * Sets the logging outputs.
     * @param output the logger
     */
    public void setOutput(SwingLoggingOutput... output) {
        // Also hands the outputs to the shared Logging instance so both facades report to the same
        // outputs.
        this.outputs = output;
        Logging.getInstance().setOutput(output);
    }
}
