/* Stand-in for the host's model sessions and synchronisers (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.transaction;

import com.quadalin.uml2.impl.ModelRepository;

/** Transactions are the repository's sessions (Project.getTransactionsManager()). */
public class TransactionManager {
    public enum TransactionOptions { NO_POSTCOMMIT }

    private final ModelRepository repository;

    public TransactionManager(ModelRepository repository) { this.repository = repository; }

    public boolean isStarted() { return repository.isSessionOpen(); }

    /** Runs the body in a session (inside the current one if open); a failure of the body becomes a RollbackException. */
    public void runInTransaction(Runnable body, TransactionOptions... options) {
        repository.openSession();
        try {
            body.run();
        } catch (RuntimeException e) {
            throw e instanceof RollbackException ? e : new RollbackException("transaction rolled back", e);
        } finally {
            repository.closeSession();
        }
    }
}
