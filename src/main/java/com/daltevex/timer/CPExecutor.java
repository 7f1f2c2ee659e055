package com.daltevex.timer;

public interface CPExecutor {

    public void scheduleLater(Command command);

    /**
     * Unlike scheduleLater, this returns a Cancelable so the caller can cancel the scheduled
     * command.
     */
    public Cancelable scheduleIncremental(Command command);

    public interface Command {

        /**
         * The boolean return presumably tells the executor whether to run the command again.
         */
        boolean execute();

    }

    public interface Cancelable {

        boolean isCancelled();

        public void cancel();
    }

}
