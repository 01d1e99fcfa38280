/* Stand-in for the JMI reflective API (not the real API): written from the plug-in's calls. */
package javax.jmi.reflect;

public interface RefClass {
    /**
     * Returns Object here; in JMI this method returns RefObject.
     */
    Object refMetaObject();
}
