// Stand-in for firebase-jobdispatcher's Job (com.firebase.jobdispatcher.Job): a one-off job for a
// JobService, built by FirebaseJobDispatcher.newJobBuilder().
package com.firebase.jobdispatcher;

public final class Job {

    final String tag;
    final Class<? extends JobService> service;
    final Trigger trigger;
    final int constraints;
    final boolean replaceCurrent;

    private Job(Builder builder) {
        tag = builder.tag;
        service = builder.service;
        trigger = builder.trigger;
        constraints = builder.constraints;
        replaceCurrent = builder.replaceCurrent;
    }

    public static final class Builder {
        private String tag;
        private Class<? extends JobService> service;
        private Trigger trigger;
        private int constraints;
        private boolean replaceCurrent;

        Builder() {
        }

        /** Jobs here live as long as the process, whatever the lifetime asked for. */
        public Builder setLifetime(int lifetime) {
            return this;
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        /** Jobs here run once. */
        public Builder setRecurring(boolean recurring) {
            return this;
        }

        public Builder setTrigger(Trigger trigger) {
            this.trigger = trigger;
            return this;
        }

        /** Jobs here are not rescheduled, so the strategy is not used. */
        public Builder setRetryStrategy(RetryStrategy retryStrategy) {
            return this;
        }

        public Builder setConstraints(int... constraints) {
            this.constraints = 0;
            for (int constraint : constraints) {
                this.constraints |= constraint;
            }
            return this;
        }

        public Job build() {
            return new Job(this);
        }
    }
}
