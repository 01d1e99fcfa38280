/* Stand-in for the host's UML model (not the real host API): written from the plug-in's calls. */
/*
 * Per-project model registry (Project.getRepository()). API for the project stand-in:
 *   ModelRepository.of(project) (made on first use), ModelRepository.of(element), dispose(project);
 *   getProject(), getElementByID(id), getAllElements(), getPrimaryModel() (a Package "Model"), getElementsFactory(),
 *   getEventSupport(), getSmartEventSupport(), getTransactionManager(), isSessionOpen(), openSession/closeSession.
 * Every model change is a PropertyChangeEvent (source element, UML property name, old, new) sent to the EventSupport
 * and SmartEventSupport listeners at once, and collected while a session is open; closing the outermost session
 * passes the collected events to the project's model synchronisers (ModelSynchronizerManager factories).
 */
package com.quadalin.uml2.impl;

import java.beans.PropertyChangeEvent;
import java.util.*;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.uml2.ext.jmi.EventSupport;
import com.quadalin.uml2.ext.jmi.helpers.StereotypesHelper;
import com.quadalin.uml2.ext.jmi.smartlistener.SmartEventSupport;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Package;
import com.quadalin.uml2.synchronizer.ModelSynchronizerManager;
import com.quadalin.uml2.synchronizer.TransactionBasedSynchronizer;
import com.quadalin.uml2.transaction.TransactionManager;

public class ModelRepository {
    private static final Map<Project, ModelRepository> REPOSITORIES = new WeakHashMap<>();
    private static int counter;

    private final Project project;
    private final Map<String, Element> elements = new LinkedHashMap<>();
    private final ElementsFactory factory = new ElementsFactory(this);
    private final EventSupport eventSupport = new EventSupport();
    private final SmartEventSupport smartEventSupport = new SmartEventSupport(this);
    private final TransactionManager transactionManager = new TransactionManager(this);
    private final List<TransactionBasedSynchronizer> synchronizers = new ArrayList<>();
    private final List<PropertyChangeEvent> sessionEvents = new ArrayList<>();
    private int sessionDepth;
    private final Set<Element> locked = new HashSet<>();
    private Package primaryModel;

    private ModelRepository(Project project) { this.project = project; }

    public static synchronized ModelRepository of(Project project) {
        ModelRepository r = REPOSITORIES.get(project);
        if (r == null) {
            r = new ModelRepository(project);
            REPOSITORIES.put(project, r);
            for (java.util.function.Function<Project, ? extends TransactionBasedSynchronizer> f : ModelSynchronizerManager.getFactories()) r.addSynchronizer(f);
        }
        return r;
    }

    public static ModelRepository of(Element element) { return ((ElementImpl) element).repository; }

    public static synchronized Collection<ModelRepository> all() { return new ArrayList<>(REPOSITORIES.values()); }

    public static synchronized void dispose(Project project) { REPOSITORIES.remove(project); }

    public Project getProject() { return project; }
    public ElementsFactory getElementsFactory() { return factory; }
    public EventSupport getEventSupport() { return eventSupport; }
    public SmartEventSupport getSmartEventSupport() { return smartEventSupport; }
    public TransactionManager getTransactionManager() { return transactionManager; }
    /** Metaclass IDs are this prefix and the metaclass name in every project; the metaclass is made when first looked up. */
    public static final String METACLASS_ID = "_metaclass_";

    public Element getElementByID(String id) {
        if (id != null && id.startsWith(METACLASS_ID) && !elements.containsKey(id))
            StereotypesHelper.getUML2MetaClassByName(project, id.substring(METACLASS_ID.length()));
        return id == null ? null : elements.get(id);
    }
    public Collection<Element> getAllElements() { return new ArrayList<>(elements.values()); }

    public Package getPrimaryModel() {
        if (primaryModel == null) {
            primaryModel = factory.create(Package.class);
            primaryModel.setName("Model");
        }
        return primaryModel;
    }

    /** Server locks: each element whose lock changes reports "edit_Checkout" (new value: locked), then "edit_Checkoutlast" once. */
    public void setLocked(Collection<Element> es, boolean lock) {
        for (Element e : es) if (lock ? locked.add(e) : locked.remove(e)) fire(e, "edit_Checkout", !lock, lock);
        fire(getPrimaryModel(), "edit_Checkoutlast", null, lock);
    }

    boolean isLocked(Element e) { return locked.contains(e); }

    String newId() { return "_" + (++counter) + "_" + Integer.toHexString(System.identityHashCode(this)); }
    /** A new element; its creation is among the session's changes that the synchronisers get. */
    void register(Element e) {
        elements.put(e.getID(), e);
        if (sessionDepth > 0) sessionEvents.add(new PropertyChangeEvent(e, "INSTANCE_CREATED", null, e));
    }
    void unregister(Element e) { elements.remove(e.getID()); }

    public void addSynchronizer(java.util.function.Function<Project, ? extends TransactionBasedSynchronizer> factory) {
        factory.apply(project).registerToProject();
    }

    public void registerSynchronizer(TransactionBasedSynchronizer s) { if (!synchronizers.contains(s)) synchronizers.add(s); }

    void fire(Element source, String name, Object oldValue, Object newValue) {
        PropertyChangeEvent e = new PropertyChangeEvent(source, name, oldValue, newValue);
        if (sessionDepth > 0) sessionEvents.add(e);
        eventSupport.firePropertyChange(e);
        smartEventSupport.firePropertyChange(e);
    }

    public boolean isSessionOpen() { return sessionDepth > 0; }

    public void openSession() { sessionDepth++; }

    /** Closes one level; the outermost close hands the session's events to the synchronisers and runs their work. */
    public void closeSession() {
        if (sessionDepth == 0) return;
        if (sessionDepth > 1) { sessionDepth--; return; }
        try {
            for (int round = 0; round < 10 && !sessionEvents.isEmpty(); round++) {
                List<PropertyChangeEvent> events = new ArrayList<>(sessionEvents);
                sessionEvents.clear();
                for (TransactionBasedSynchronizer s : new ArrayList<>(synchronizers)) {
                    Runnable work = s.transactionCommited(events);
                    if (work != null) work.run();
                }
            }
        } finally {
            sessionEvents.clear();
            sessionDepth = 0;
        }
    }
}
