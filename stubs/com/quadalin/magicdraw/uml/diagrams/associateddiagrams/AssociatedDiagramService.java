/* Stand-in for the host's associated diagram service (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml.diagrams.associateddiagrams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Keeps the associated-diagram providers. */
public class AssociatedDiagramService {
    private static final AssociatedDiagramService INSTANCE = new AssociatedDiagramService();
    private final List<AssociatedDiagramSupportByStereotypeProvider> providers = new ArrayList<>();

    public static AssociatedDiagramService getInstance() { return INSTANCE; }

    public void addAssociatedDiagramProviders(AssociatedDiagramSupportByStereotypeProvider... p) { providers.addAll(Arrays.asList(p)); }

    public List<AssociatedDiagramSupportByStereotypeProvider> getProviders() { return new ArrayList<>(providers); }
}
