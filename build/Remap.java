/*
 * Rewrites the project's compiled classes so that references to stub declarations point at the
 * real library classes and members. main reads the mapping into classes and members and collects
 * the project's own class files. It records each class's superclass and interfaces in supers, then
 * checks every mapped member against the real libraries. Only when all of them are found does it
 * delete the classes that map elsewhere and rewrite the rest through an ASM ClassRemapper. The
 * anonymous Remapper answers from the shared maps, using find and isSubtype to walk supers.
 */
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;

/**
 * Build step after kotlinc and javac: rewrites the compiled classes of this project so that the
 * calls made through the library declarations in stubs/ (there for the compilers only, for members
 * Java cannot name) reach the real library classes and members, then deletes those declarations.
 *
 * Usage: Remap mapping.txt classesDir sourcesDir [library.jar ...]. Every mapped member is first
 * checked to exist in the real class (looked up in classesDir, where the AARs are unpacked, and in
 * the given jars) with the remapped descriptor; the build fails otherwise. Mapping lines: "A/b = real/Name" for a class,
 * "A/b.name(desc) = realName" for a method, "A/b.name = realName" for a field; '#' starts a comment.
 * A method overriding a mapped one (an implementer of a renamed interface) and a lambda created for
 * a renamed interface are renamed as well.
 */
public class Remap {
    /**
     * Stub internal name to real internal name, e.g. "A/b" to "real/Name".
     */
    static final Map<String, String> classes = new HashMap<>();
    /**
     * Keys are owner, ".", then the name, with the stub descriptor for methods, e.g. "A/b.run()V";
     * values are bare real names.
     */
    static final Map<String, String> members = new HashMap<>();
    /**
     * Holds entries for the project's own classes only, so walks through it stop at any type
     * outside the project.
     */
    static final Map<String, List<String>> supers = new HashMap<>();

    public static void main(String[] args) throws IOException {
        for (String line : Files.readAllLines(Paths.get(args[0]))) {
            int hash = line.indexOf('#');
            if (hash >= 0) line = line.substring(0, hash);
            line = line.trim();
            if (line.isEmpty()) continue;
            // Splits on "=" with any surrounding spaces; a key containing a dot is a member, else
            // a class.
            String[] kv = line.split("\\s*=\\s*");
            if (kv[0].contains(".")) members.put(kv[0], kv[1]);
            else classes.put(kv[0], kv[1]);
        }
        Path out = Paths.get(args[1]);
        Path src = Paths.get(args[2]);
        List<Path> own = new ArrayList<>();
        try (Stream<Path> files = Files.walk(out)) {
            // Keeps only class files whose package directory also exists under sourcesDir; classes
            // in other packages are neither rewritten nor deleted.
            files.filter(p -> p.toString().endsWith(".class"))
                    .filter(p -> Files.isDirectory(src.resolve(out.relativize(p.getParent()).toString())))
                    .forEach(own::add);
        }
        // Filled before the remapper is used, since find and isSubtype read supers.
        for (Path p : own) {
            ClassReader reader = new ClassReader(Files.readAllBytes(p));
            List<String> s = new ArrayList<>();
            if (reader.getSuperName() != null) s.add(reader.getSuperName());
            s.addAll(List.of(reader.getInterfaces()));
            supers.put(reader.getClassName(), s);
        }
        Remapper remapper = new Remapper() {
            @Override
            public String map(String internalName) {
                String real = classes.get(internalName);
                if (real != null) return real;
                // An inner class of a mapped class keeps its suffix: "A/b$Inner" becomes
                // "real/Name$Inner".
                int inner = internalName.indexOf('$');
                if (inner > 0 && classes.containsKey(internalName.substring(0, inner))) {
                    return classes.get(internalName.substring(0, inner)) + internalName.substring(inner);
                }
                return internalName;
            }

            @Override
            public String mapMethodName(String owner, String name, String descriptor) {
                // Tries the owner, then its supertypes, so an override in a class implementing a
                // mapped "A/b" gets the same real name.
                String real = find(owner, "." + name + descriptor, new HashSet<>());
                return real != null ? real : name;
            }

            @Override
            public String mapFieldName(String owner, String name, String descriptor) {
                String real = find(owner, "." + name, new HashSet<>());
                return real != null ? real : name;
            }

            @Override
            public String mapInvokeDynamicMethodName(String name, String descriptor) {
                // A lambda is renamed when the interface it produces is a mapped owner or a
                // subtype of one, matched on name alone: with "A/b.run()V = go", a lambda for A/b
                // named run becomes go.
                String iface = Type.getReturnType(descriptor).getInternalName();
                String prefix = "." + name + "(";
                for (Map.Entry<String, String> e : members.entrySet()) {
                    String key = e.getKey();
                    int dot = key.indexOf('.');
                    if (key.startsWith(prefix, dot) && isSubtype(iface, key.substring(0, dot), new HashSet<>())) {
                        return e.getValue();
                    }
                }
                return name;
            }
        };
        List<String> missing = new ArrayList<>();
        List<JarFile> jars = new ArrayList<>();
        for (int i = 3; i < args.length; i++) jars.add(new JarFile(args[i]));
        // Everything is verified before any file is written, so a failed check leaves the classes
        // as compiled.
        for (Map.Entry<String, String> e : members.entrySet()) {
            String key = e.getKey();
            int dot = key.indexOf('.');
            int paren = key.indexOf('(');
            String owner = remapper.map(key.substring(0, dot));
            // The descriptor is remapped too: "A/b.run(LA/b;)V = go" is looked up as
            // "go(Lreal/Name;)V" in real/Name, while a field is looked up by its real name alone.
            String member = paren < 0 ? e.getValue() : e.getValue() + remapper.mapMethodDesc(key.substring(paren));
            if (!exists(owner, member, out, jars, new HashSet<>())) missing.add(key + " -> " + owner + "." + member);
        }
        if (!missing.isEmpty()) {
            System.err.println("Remap: not in the libraries:\n  " + String.join("\n  ", missing));
            System.exit(1);
        }
        int deleted = 0;
        for (Path p : own) {
            ClassReader reader = new ClassReader(Files.readAllBytes(p));
            String name = reader.getClassName();
            // A class whose name maps elsewhere is a stub declaration, or an inner class of one,
            // and is deleted instead of rewritten.
            if (!remapper.map(name).equals(name)) {
                Files.delete(p);
                deleted++;
                continue;
            }
            // Flags 0 compute nothing; the frames and max values that were read are written back
            // with their names remapped.
            ClassWriter writer = new ClassWriter(0);
            reader.accept(new ClassRemapper(writer, remapper), 0);
            Files.write(p, writer.toByteArray());
        }
        System.out.println("Remap: " + own.size() + " classes, " + deleted + " declarations removed");
    }

    /** Whether class owner or one of its supertypes declares member ("name" or "name(desc)"). */
    static boolean exists(String owner, String member, Path out, List<JarFile> jars, Set<String> seen) throws IOException {
        // seen stops a type reached twice through interfaces from being read again; a null
        // superclass ends the walk.
        if (owner == null || !seen.add(owner)) return false;
        byte[] bytes = null;
        Path file = out.resolve(owner + ".class");
        // classesDir wins over the jars, and among the jars the first one listed that holds the
        // class; bodies are skipped below since only declarations are compared.
        if (Files.exists(file)) bytes = Files.readAllBytes(file);
        for (JarFile jar : jars) {
            ZipEntry entry = jar.getEntry(owner + ".class");
            if (bytes == null && entry != null) bytes = jar.getInputStream(entry).readAllBytes();
        }
        if (bytes == null) return false;
        org.objectweb.asm.tree.ClassNode node = new org.objectweb.asm.tree.ClassNode();
        new ClassReader(bytes).accept(node, ClassReader.SKIP_CODE);
        for (org.objectweb.asm.tree.MethodNode m : node.methods) if (member.equals(m.name + m.desc)) return true;
        for (org.objectweb.asm.tree.FieldNode f : node.fields) if (member.equals(f.name)) return true;
        if (exists(node.superName, member, out, jars, seen)) return true;
        for (String i : node.interfaces) if (exists(i, member, out, jars, seen)) return true;
        return false;
    }

    static String find(String owner, String member, Set<String> seen) {
        // Returns the first match found depth-first, superclass before interfaces, in the order
        // they were recorded.
        if (owner == null || !seen.add(owner)) return null;
        String real = members.get(owner + member);
        if (real != null) return real;
        for (String s : supers.getOrDefault(owner, List.of())) {
            real = find(s, member, seen);
            if (real != null) return real;
        }
        return null;
    }

    /**
     * True when of is the type itself or is reachable through supers.
     */
    static boolean isSubtype(String type, String of, Set<String> seen) {
        if (type.equals(of)) return true;
        if (!seen.add(type)) return false;
        for (String s : supers.getOrDefault(type, List.of())) {
            if (isSubtype(s, of, seen)) return true;
        }
        return false;
    }
}
