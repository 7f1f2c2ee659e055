package com.daltevex.timer;

public interface CPExecutor {
    public void scheduleLater(Command command);

    /**
     * Unlike scheduleLater, this returns a Cancelable so the caller can cancel the scheduled
     * command.
     */
    public Cancelable scheduleIncremental(Command command);

    public interface Command {
        boolean execute();
    }

    public interface Cancelable {
        boolean isCancelled();
        void cancel();
    }
}
