/* Stand-in for the host's proxy resolver registry (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.core.proxy;

import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.core.project.ProjectDescriptor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the proxy resolvers; resolveProxies calls them (ProjectsManager does, when a project is opened) for a loaded project. */
public class ProxyResolverRegistry {
    @FunctionalInterface
    public interface ProxyResolver {
        void resolve(Project project, ProjectDescriptor descriptor);
    }

    private static final List<ProxyResolver> RESOLVERS = new CopyOnWriteArrayList<>();

    public static void registerProxyResolver(ProxyResolver resolver, boolean first) {
        if (first) RESOLVERS.add(0, resolver);
        else RESOLVERS.add(resolver);
    }

    public static void resolveProxies(Project project) {
        RESOLVERS.forEach(r -> r.resolve(project, project.getProjectDescriptor()));
    }
}
