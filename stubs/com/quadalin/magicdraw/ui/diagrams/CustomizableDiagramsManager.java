/* Stand-in for the host's customizable diagrams manager (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.diagrams;

import com.quadalin.magicdraw.core.Application;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Keeps the registered loaders of customizable diagram kinds; loadDiagrams(folder) hands every descriptor file
 * under &lt;data directory&gt;/&lt;folder&gt; to the loaders of that kind (meta type = folder name).
 */
public class CustomizableDiagramsManager {
    public interface DiagramsLoader {
        /** The kind of diagrams handled, also the folder name of their descriptor files. */
        String getMetaType();

        void load(File descriptorFile);
    }

    private static final CustomizableDiagramsManager INSTANCE = new CustomizableDiagramsManager();
    private final List<DiagramsLoader> loaders = new ArrayList<>();

    public static CustomizableDiagramsManager getInstance() { return INSTANCE; }

    public void register(DiagramsLoader loader) { loaders.add(loader); }

    public List<DiagramsLoader> getLoaders() { return new ArrayList<>(loaders); }

    public void loadDiagrams(String folderName) {
        Path folder = new File(Application.environment().getDataDirectory(), folderName).toPath();
        if (!Files.isDirectory(folder)) return;
        List<File> files;
        try (Stream<Path> paths = Files.walk(folder)) {
            files = paths.filter(Files::isRegularFile).sorted().map(Path::toFile).collect(Collectors.toList());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (DiagramsLoader loader : getLoaders()) {
            if (folderName.equals(loader.getMetaType())) files.forEach(loader::load);
        }
    }
}
