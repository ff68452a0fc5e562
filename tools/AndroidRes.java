// Android resource step for a Maven build (no Gradle, no Android SDK): JDK 11+ single-file
// program, run by exec-maven-plugin in generate-sources as
//   java tools/AndroidRes.java classes <module dir>            (module android-deps)
//   java tools/AndroidRes.java res <module dir> <source root>  (module app; <source root>/src/main
//                                                               holds res/, AndroidManifest.xml, R.java)
// classes: every AAR that dependency:copy-dependencies put in target/aars/main -> its classes.jar
//          (+ libs/*.jar) exploded into <module>/target/classes.
// res:     1. installs Debian's aapt + android-framework-res with apt-get if missing (root or sudo);
//          2. test-only AARs' classes -> target/test-classes; every AAR's res/ -> target/aapt/lib-res
//             with the fixes aapt v1 + the API 29 framework need (see fixXml, copyRes);
//          3. pins the ids of the hand-kept R.java via a generated values/public.xml (a first aapt
//             pass finds the real names), links into target/aapt/resources.ap_ (Robolectric reads
//             it), swaps attr's type id back if R.java has attr elsewhere than 0x01, and fails if
//             any id differs from R.java (missing ones too, unless -Dandroid.res.allowMissing=true);
//          4. writes R.java for every library package (symbols of the AAR's R.txt, values of the one
//             linked table) to target/generated-sources/aapt-r. The hand-kept R is NOT generated,
//             it is compiled; where it is not the manifest package's, that package's R is generated.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidRes {
  static final String AAPT = System.getProperty("aapt", "/usr/bin/aapt");
  static final String FRAMEWORK = System.getProperty("framework.res",
      "/usr/share/android-framework-res/framework-res.apk");
  // Debian's framework-res.apk is Android 10 (API 29): resources of libraries under -vNN > 29
  // refer to newer android: attributes and colors it lacks, so they are left out.
  static final int MAX_API = Integer.getInteger("android.res.maxApi", 29);
  static final boolean STRICT = !Boolean.getBoolean("android.res.allowMissing");

  static Path base, target, aaptDir;
  static final Map<String, String> macros = new HashMap<>();
  static Set<String> frameworkAttrs;
  static final Map<String, Integer> frameworkAttrIds = new HashMap<>(); // android: attr name -> id
  static int swapA = 1, swapB = 1; // package-0x7f type ids exchanged between aapt's table and R.java

  static int swap(int id) {
    if ((id >>> 24) != 0x7f) return id;
    int t = (id >>> 16) & 0xff;
    if (t == swapA) t = swapB; else if (t == swapB) t = swapA; else return id;
    return (id & 0xff00ffff) | (t << 16);
  }

  public static void main(String[] args) throws Exception {
    long t0 = System.currentTimeMillis();
    String mode = args[0];
    Path module = Paths.get(args[1]).toAbsolutePath().normalize();
    target = module.resolve("target");
    aaptDir = target.resolve("aapt");
    if (mode.equals("classes")) {
      deleteTree(aaptDir);
      List<Lib> l = explode(target.resolve("aars/main"), target.resolve("classes"), Set.of());
      System.out.printf("[aapt] classes of %d AARs -> %s in %d ms%n", l.size(), module.relativize(target.resolve("classes")), System.currentTimeMillis() - t0);
      return;
    }
    base = Paths.get(args[2]).toAbsolutePath().normalize();
    Path manifest = base.resolve("src/main/AndroidManifest.xml");
    String appPkg = attr(read(manifest), "package");
    // the hand-kept R.java may belong to another package than the manifest's (-Dandroid.res.rPackage)
    String rPkg = System.getProperty("android.res.rPackage", appPkg);
    Path givenR = base.resolve("src/main/java/" + rPkg.replace('.', '/') + "/R.java");
    ensureTools();

    frameworkAttrs = frameworkAttrs();
    deleteTree(aaptDir);
    Files.createDirectories(aaptDir);
    // --- 1. explode AARs (their main classes are android-deps' business)
    List<Lib> libs = explode(target.resolve("aars/main"), null, Set.of());
    Set<String> mainNames = libs.stream().map(l -> l.name).collect(Collectors.toSet());
    explode(target.resolve("aars/test"), target.resolve("test-classes"), mainNames);

    // --- 2. library res, fixed for aapt v1
    List<Path> libRes = new ArrayList<>();
    for (Lib l : libs) if (l.res != null) collectMacros(l.res);
    for (Lib l : libs) {
      if (l.res == null) continue;
      Path out = aaptDir.resolve("lib-res").resolve(l.name);
      copyRes(l.res, out, true);
      libRes.add(out);
    }

    // --- 3. app res staged with public.xml, two aapt passes
    Path appRes = aaptDir.resolve("app-res");
    Path srcRes = base.resolve("src/main/res");
    if (Files.isDirectory(srcRes)) copyRes(srcRes, appRes, false);
    Files.createDirectories(appRes.resolve("values"));
    List<Path> allRes = new ArrayList<>(libRes);
    allRes.add(0, appRes);
    declareIds(allRes, appRes.resolve("values/aapt_ids.xml"));
    Path pub = appRes.resolve("values/public.xml");
    if (Files.exists(pub)) throw new IllegalStateException("src/main/res/values/public.xml must not exist: it is generated from " + givenR);

    RFile given = Files.exists(givenR) ? RFile.parseJava(read(givenR)) : new RFile();
    // aapt v1 insists that attr is type 0x01 ("First type is not attr!"); R.java may put it
    // elsewhere (aapt2 numbers types alphabetically: anim 0x01, attr 0x03...). aapt is then run
    // with type 0x01 and attr's type swapped, and the linked apk + R.txt are swapped back.
    int tAttr = given.ints.entrySet().stream().filter(e -> e.getKey().startsWith("attr/"))
        .map(e -> (e.getValue() >>> 16) & 0xff).findFirst().orElse(1);
    swapA = 1; swapB = tAttr;
    Path pass1 = aaptDir.resolve("pass1");
    aapt(manifest, appRes, libRes, pass1.resolve("resources.ap_"), pass1, List.of());
    Map<String, String> realNames = dumpNames(pass1.resolve("resources.ap_"), appPkg);
    StringBuilder px = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- generated from R.java by tools/AndroidRes.java -->\n<resources>\n");
    List<String> missing = new ArrayList<>();
    int pinned = 0;
    for (Map.Entry<String, Integer> e : given.ints.entrySet()) {
      String[] tn = e.getKey().split("/", 2);
      if (tn[0].equals("styleable")) continue;
      String real = realNames.get(e.getKey());
      if (real == null) { missing.add(e.getKey()); continue; }
      px.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", tn[0], real, swap(e.getValue())));
      pinned++;
    }
    px.append("</resources>\n");
    Files.writeString(pub, px.toString());

    Path apk = aaptDir.resolve("resources.ap_");
    Path linked = aaptDir.resolve("linked");
    aapt(manifest, appRes, libRes, linked.resolve("resources.ap_"), linked, List.of());
    if (swapA != swapB) {
      Remap.apk(linked.resolve("resources.ap_"), apk);
      Files.writeString(aaptDir.resolve("R.txt"), Remap.text(read(linked.resolve("R.txt"))));
    } else {
      Files.copy(linked.resolve("resources.ap_"), apk, StandardCopyOption.REPLACE_EXISTING);
      Files.copy(linked.resolve("R.txt"), aaptDir.resolve("R.txt"), StandardCopyOption.REPLACE_EXISTING);
    }
    RFile all = RFile.parseTxt(read(aaptDir.resolve("R.txt")));

    // check every id of the hand-kept R.java against the linked table
    List<String> diffs = new ArrayList<>();
    for (Map.Entry<String, Integer> e : given.ints.entrySet()) {
      Integer got = all.ints.get(e.getKey());
      if (got == null) { if (!missing.contains(e.getKey())) missing.add(e.getKey()); continue; }
      if (!got.equals(e.getValue())) diffs.add(String.format("%s: R.java 0x%08x, aapt 0x%08x", e.getKey(), e.getValue(), got));
    }
    for (Map.Entry<String, List<String>> e : given.arrayRefs.entrySet()) {
      List<Integer> want = new ArrayList<>();
      for (String ref : e.getValue())
        want.add(ref.startsWith("android:") ? frameworkAttrIds.get(ref.substring(ref.indexOf('/') + 1)) : given.ints.get(ref));
      List<Integer> got = all.arrays.get(e.getKey());
      if (got == null) { if (!want.isEmpty() || STRICT) missing.add("styleable/" + e.getKey()); continue; }
      if (!got.equals(want)) diffs.add("styleable " + e.getKey() + ": R.java " + hex(want) + ", aapt " + hex(got));
    }
    if (!missing.isEmpty()) System.out.println("[aapt] " + missing.size() + " resource(s) named in R.java are not in res/"
        + (Boolean.getBoolean("android.res.listMissing") ? ": " + missing : " (-Dandroid.res.listMissing=true lists them)"));
    if (!diffs.isEmpty()) System.out.println("[aapt] ids differ from R.java:\n  " + String.join("\n  ", diffs));
    if (!diffs.isEmpty() || (STRICT && !missing.isEmpty()))
      throw new IllegalStateException("resource ids do not match " + givenR + " (-Dandroid.res.allowMissing=true tolerates missing ones)");

    // --- 4. library R classes
    Path gen = target.resolve("generated-sources/aapt-r");
    deleteTree(gen);
    int n = 0;
    for (Lib l : libs) {
      if (l.rtxt == null || l.pkg.equals(appPkg) || l.pkg.equals(rPkg)) continue;
      RFile want = RFile.parseTxt(read(l.rtxt));
      if (want.ints.isEmpty() && want.arrays.isEmpty()) continue;
      Path f = gen.resolve(l.pkg.replace('.', '/')).resolve("R.java");
      Files.createDirectories(f.getParent());
      Files.writeString(f, all.toJava(l.pkg, want));
      n++;
    }
    if (!rPkg.equals(appPkg)) { // the manifest package's R is aapt's whole table
      Path f = gen.resolve(appPkg.replace('.', '/')).resolve("R.java");
      Files.createDirectories(f.getParent());
      Files.writeString(f, all.toJava(appPkg, all));
      n++;
    }
    System.out.printf("[aapt] %d AARs (%d with res), %d library R classes, %d ids of R.java pinned and checked, %s in %d ms%n",
        libs.size(), libRes.size(), n, pinned, module.relativize(apk), System.currentTimeMillis() - t0);
  }

  // ---------------------------------------------------------------- tools
  static void ensureTools() throws Exception {
    if (Files.isExecutable(Paths.get(AAPT)) && Files.exists(Paths.get(FRAMEWORK))) return;
    System.out.println("[aapt] installing Debian packages aapt android-framework-res");
    List<String> sudo = "root".equals(System.getProperty("user.name")) ? List.of() : List.of("sudo", "-n");
    List<String> install = new ArrayList<>(sudo);
    install.addAll(List.of("apt-get", "install", "-y", "-q", "aapt", "android-framework-res"));
    if (run(install, null, true) != 0) {
      List<String> update = new ArrayList<>(sudo);
      update.addAll(List.of("apt-get", "update", "-q"));
      run(update, null, true);
      if (run(install, null, true) != 0) throw new IllegalStateException("apt-get install aapt android-framework-res failed");
    }
  }

  static void aapt(Path manifest, Path appRes, List<Path> libRes, Path apk, Path txtDir, List<String> more) throws Exception {
    Files.createDirectories(txtDir);
    List<String> cmd = new ArrayList<>(List.of(AAPT, "package", "-f", "--auto-add-overlay", "--no-version-vectors",
        "-M", manifest.toString(), "-I", FRAMEWORK, "-F", apk.toString(), "--output-text-symbols", txtDir.toString(), "-J", txtDir.toString(),
        "-S", appRes.toString()));
    for (Path p : libRes) { cmd.add("-S"); cmd.add(p.toString()); }
    Path assets = manifest.resolveSibling("assets"); // src/main/assets go into the apk Robolectric reads
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    cmd.addAll(more);
    if (run(cmd, null, false) != 0) throw new IllegalStateException("aapt failed");
  }

  // sanitized type/name (as in R) -> real resource name, from `aapt dump resources`
  static Map<String, String> dumpNames(Path apk, String pkg) throws Exception {
    Process p = new ProcessBuilder(AAPT, "dump", "resources", apk.toString()).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    p.waitFor();
    Map<String, String> m = new HashMap<>();
    Matcher mt = Pattern.compile("spec resource 0x[0-9a-f]+ " + Pattern.quote(pkg) + ":([\\w-]+)/(\\S+):").matcher(out);
    while (mt.find()) m.put(mt.group(1) + "/" + mt.group(2).replaceAll("[.:-]", "_"), mt.group(2));
    return m;
  }

  // names of the android: attributes that framework-res.apk (API 29) has
  static Set<String> frameworkAttrs() throws Exception {
    Process p = new ProcessBuilder(AAPT, "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    p.waitFor();
    Set<String> s = new HashSet<>();
    Matcher m = Pattern.compile("spec resource (0x0101[0-9a-f]{4}) android:attr/(\\w+):").matcher(out);
    while (m.find()) { s.add(m.group(2)); frameworkAttrIds.put(m.group(2), Integer.decode(m.group(1))); }
    if (s.size() < 1000) throw new IllegalStateException("cannot read attrs of " + FRAMEWORK);
    return s;
  }

  static int run(List<String> cmd, Path dir, boolean inherit) throws Exception {
    ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
    if (dir != null) pb.directory(dir.toFile());
    if (inherit) pb.inheritIO();
    Process p = pb.start();
    if (!inherit) {
      String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
      if (!out.isEmpty()) System.out.println(out);
    }
    return p.waitFor();
  }


  // ---------------------------------------------------------------- type id swap in a linked apk
  // Rewrites resources.arsc (type/typeSpec ids, type-name pool order, every reference, attribute
  // reference, bag key and parent) and every compiled XML (resource map, attribute values).
  // Only two types trade ids; all attrs stay in one type, so every sorted list stays sorted.
  static class Remap {
    static final int RES_STRING_POOL = 0x0001, RES_TABLE = 0x0002, RES_XML = 0x0003, RES_XML_START_ELEMENT = 0x0102,
        RES_XML_CDATA = 0x0104, RES_XML_RESOURCE_MAP = 0x0180, RES_TABLE_PACKAGE = 0x0200, RES_TABLE_TYPE = 0x0201,
        RES_TABLE_TYPE_SPEC = 0x0202;

    static String text(String rtxt) {
      Matcher m = Pattern.compile("0x7f[0-9a-fA-F]{6}").matcher(rtxt);
      StringBuilder sb = new StringBuilder();
      while (m.find()) m.appendReplacement(sb, String.format("0x%08x", swap((int) Long.parseLong(m.group().substring(2), 16))));
      m.appendTail(sb);
      return sb.toString();
    }

    static void apk(Path in, Path out) throws IOException {
      try (ZipFile zin = new ZipFile(in.toFile()); ZipOutputStream zout = new ZipOutputStream(Files.newOutputStream(out))) {
        for (Enumeration<? extends ZipEntry> en = zin.entries(); en.hasMoreElements(); ) {
          ZipEntry e = en.nextElement();
          byte[] b;
          try (InputStream is = zin.getInputStream(e)) { b = is.readAllBytes(); }
          java.nio.ByteBuffer bb = java.nio.ByteBuffer.wrap(b).order(java.nio.ByteOrder.LITTLE_ENDIAN);
          if (e.getName().equals("resources.arsc")) table(bb);
          else if (b.length >= 8 && bb.getShort(0) == RES_XML) xml(bb, 0);
          ZipEntry o = new ZipEntry(e.getName());
          o.setMethod(e.getMethod());
          if (e.getMethod() == ZipEntry.STORED) {
            CRC32 crc = new CRC32();
            crc.update(b);
            o.setSize(b.length); o.setCompressedSize(b.length); o.setCrc(crc.getValue());
          }
          zout.putNextEntry(o);
          zout.write(b);
          zout.closeEntry();
        }
      }
    }

    static void value(java.nio.ByteBuffer b, int at) { // Res_value at `at`
      int type = b.get(at + 3) & 0xff;
      if (type == 0x01 || type == 0x02 || type == 0x07 || type == 0x08) b.putInt(at + 4, swap(b.getInt(at + 4)));
    }

    static void xml(java.nio.ByteBuffer b, int start) {
      int end = start + b.getInt(start + 4);
      for (int c = start + (b.getShort(start + 2) & 0xffff); c < end; c += b.getInt(c + 4)) {
        int type = b.getShort(c) & 0xffff, hs = b.getShort(c + 2) & 0xffff, size = b.getInt(c + 4);
        if (type == RES_XML_RESOURCE_MAP) {
          for (int i = c + hs; i < c + size; i += 4) b.putInt(i, swap(b.getInt(i)));
        } else if (type == RES_XML_START_ELEMENT) {
          int ext = c + hs, attrStart = b.getShort(ext + 8) & 0xffff, attrSize = b.getShort(ext + 10) & 0xffff,
              count = b.getShort(ext + 12) & 0xffff;
          for (int i = 0; i < count; i++) value(b, ext + attrStart + i * attrSize + 12);
        } else if (type == RES_XML_CDATA) {
          value(b, c + hs + 4);
        }
      }
    }

    static void table(java.nio.ByteBuffer b) {
      int end = b.getInt(4);
      for (int c = b.getShort(2) & 0xffff; c < end; c += b.getInt(c + 4)) {
        if ((b.getShort(c) & 0xffff) == RES_TABLE_PACKAGE) pkg(b, c);
      }
    }

    static void pkg(java.nio.ByteBuffer b, int p) {
      if (b.getInt(p + 8) != 0x7f) return;
      int hs = b.getShort(p + 2) & 0xffff, end = p + b.getInt(p + 4);
      // type names are looked up by (type id - 1) in the type string pool: swap two offsets
      int ts = p + b.getInt(p + 268);
      int count = b.getInt(ts + 8), offs = ts + (b.getShort(ts + 2) & 0xffff);
      if (swapA - 1 >= count || swapB - 1 >= count) throw new IllegalStateException("type pool too short");
      int oa = b.getInt(offs + 4 * (swapA - 1)), ob = b.getInt(offs + 4 * (swapB - 1));
      b.putInt(offs + 4 * (swapA - 1), ob);
      b.putInt(offs + 4 * (swapB - 1), oa);
      b.putInt(ts + 16, b.getInt(ts + 16) & ~1); // not SORTED any more
      for (int c = p + hs; c < end; c += b.getInt(c + 4)) {
        int type = b.getShort(c) & 0xffff;
        if (type == RES_TABLE_TYPE_SPEC || type == RES_TABLE_TYPE) {
          int id = b.get(c + 8) & 0xff;
          int nid = id == swapA ? swapB : id == swapB ? swapA : id;
          b.put(c + 8, (byte) nid);
        }
        if (type != RES_TABLE_TYPE) continue;
        int chs = b.getShort(c + 2) & 0xffff, n = b.getInt(c + 12), entries = c + b.getInt(c + 16);
        if ((b.get(c + 9) & 0x03) != 0) throw new IllegalStateException("sparse/offset16 type chunks not supported");
        for (int i = 0; i < n; i++) {
          int off = b.getInt(c + chs + 4 * i);
          if (off == -1) continue;
          int e = entries + off, esize = b.getShort(e) & 0xffff, flags = b.getShort(e + 2) & 0xffff;
          if ((flags & 0x0001) != 0) { // bag: parent, count, then (name, Res_value) pairs
            b.putInt(e + 8, swap(b.getInt(e + 8)));
            int m = b.getInt(e + 12);
            for (int k = 0; k < m; k++) {
              int map = e + esize + 12 * k;
              b.putInt(map, swap(b.getInt(map)));
              value(b, map + 4);
            }
          } else {
            value(b, e + esize);
          }
        }
      }
    }
  }

  // ---------------------------------------------------------------- AARs
  static class Lib { String name, pkg; Path dir, res, rtxt; }

  static List<Lib> explode(Path aars, Path classesOut, Set<String> skip) throws IOException {
    List<Lib> libs = new ArrayList<>();
    if (!Files.isDirectory(aars)) return libs;
    List<Path> files;
    try (Stream<Path> s = Files.list(aars)) { files = s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
    for (Path aar : files) {
      Lib l = new Lib();
      l.name = aar.getFileName().toString().replaceAll("\\.aar$", "");
      if (skip.contains(l.name)) continue;
      l.dir = aaptDir.resolve("aars").resolve(l.name);
      unzip(aar, l.dir, n -> true);
      Path cj = l.dir.resolve("classes.jar");
      if (classesOut != null) Files.createDirectories(classesOut);
      if (classesOut != null && Files.exists(cj)) unzip(cj, classesOut, AndroidRes::isClassPathEntry);
      Path jl = l.dir.resolve("libs");
      if (classesOut != null && Files.isDirectory(jl)) try (Stream<Path> s = Files.list(jl)) {
        for (Path j : s.filter(f -> f.toString().endsWith(".jar")).collect(Collectors.toList())) unzip(j, classesOut, AndroidRes::isClassPathEntry);
      }
      l.pkg = attr(read(l.dir.resolve("AndroidManifest.xml")), "package");
      Path res = l.dir.resolve("res");
      if (Files.isDirectory(res)) try (Stream<Path> s = Files.list(res)) { if (s.findAny().isPresent()) l.res = res; }
      if (Files.exists(l.dir.resolve("R.txt"))) l.rtxt = l.dir.resolve("R.txt");
      libs.add(l);
    }
    return libs;
  }

  static boolean isClassPathEntry(String n) {
    return !n.equals("META-INF/MANIFEST.MF") && !n.endsWith("module-info.class");
  }

  static void unzip(Path zip, Path out, java.util.function.Predicate<String> keep) throws IOException {
    try (ZipInputStream z = new ZipInputStream(Files.newInputStream(zip))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        if (e.isDirectory() || !keep.test(e.getName())) continue;
        Path f = out.resolve(e.getName()).normalize();
        if (!f.startsWith(out)) continue;
        Files.createDirectories(f.getParent());
        Files.copy(z, f, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  // ---------------------------------------------------------------- res fixes for aapt v1
  static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>");

  static void collectMacros(Path res) throws IOException {
    try (Stream<Path> s = Files.walk(res)) {
      for (Path f : s.filter(f -> f.toString().endsWith(".xml") && f.getParent().getFileName().toString().startsWith("values")).collect(Collectors.toList())) {
        Matcher m = MACRO.matcher(read(f));
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
      }
    }
  }

  static void copyRes(Path from, Path to, boolean fix) throws IOException {
    List<Path> files;
    try (Stream<Path> s = Files.walk(from)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
    for (Path f : files) {
      String dir = f.getParent().getFileName().toString();
      if (fix && apiOf(dir) > MAX_API) continue;
      Path o = to.resolve(from.relativize(f).toString());
      if (dir.equals("navigation") || dir.startsWith("navigation-")) {
        // aapt v1 has no navigation type: the graph goes to xml/ and R.navigation.X is an alias
        String q = dir.substring("navigation".length()), name = f.getFileName().toString().replaceAll("\\.xml$", "");
        o = to.resolve("xml" + q).resolve("navigation__" + name + ".xml");
        Path alias = to.resolve("values" + q).resolve("navigation__" + name + ".xml");
        Files.createDirectories(alias.getParent());
        Files.writeString(alias, "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n  <item type=\"navigation\" name=\"" + name
            + "\">@xml/navigation__" + name + "</item>\n</resources>\n");
      }
      Files.createDirectories(o.getParent());
      if (fix && f.toString().endsWith(".xml")) Files.writeString(o, fixXml(read(f), dir.startsWith("values")));
      else Files.copy(f, o, StandardCopyOption.REPLACE_EXISTING);
    }
  }

  // aapt v1 fails on a reference @id/x that comes before the @+id/x declaring it (aapt2 does
  // not): every @+id/ of every XML file is declared up front in values/aapt_ids.xml.
  static void declareIds(List<Path> resDirs, Path out) throws IOException {
    Set<String> declared = new HashSet<>(), wanted = new TreeSet<>();
    Pattern plus = Pattern.compile("@\\+id/([\\w.]+)");
    Pattern item = Pattern.compile("<item\\b[^>]*type=\"id\"[^>]*>|<item\\b[^>]*name=\"([\\w.]+)\"[^>]*type=\"id\"");
    Pattern itemName = Pattern.compile("name=\"([\\w.]+)\"");
    for (Path r : resDirs) try (Stream<Path> s = Files.walk(r)) {
      for (Path f : s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList())) {
        String x = read(f);
        if (f.startsWith(resDirs.get(0)) && f.getParent().getFileName().toString().startsWith("values")) {
          Matcher m = item.matcher(x);
          while (m.find()) { Matcher n = itemName.matcher(m.group()); if (n.find()) declared.add(n.group(1)); }
        }
        Matcher m = plus.matcher(x);
        while (m.find()) wanted.add(m.group(1));
      }
    }
    wanted.removeAll(declared);
    StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    for (String id : wanted) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
    Files.writeString(out, sb.append("</resources>\n").toString());
  }

  static int apiOf(String dir) {
    Matcher m = Pattern.compile("-v(\\d+)(?:-|$)").matcher(dir);
    return m.find() ? Integer.parseInt(m.group(1)) : 0;
  }

  static String fixXml(String x, boolean values) {
    if (values) {
      x = MACRO.matcher(x).replaceAll("");                                  // aapt2-only <macro>
      x = x.replaceAll("<id\\s+name=(\"[^\"]+\")\\s*/>", "<item type=\"id\" name=$1/>"); // aapt2-only <id/>
      x = dedupeStyleableAttrs(x);
      // style items setting android: attributes newer than API 29
      Matcher im = Pattern.compile("(?s)<item\\s+name=\"android:(\\w+)\"[^>]*?(/>|>.*?</item>)").matcher(x);
      StringBuilder ib = new StringBuilder();
      while (im.find()) im.appendReplacement(ib, frameworkAttrs.contains(im.group(1)) ? Matcher.quoteReplacement(im.group()) : "");
      im.appendTail(ib);
      x = ib.toString();
      // aapt v1 allows a fraction in a dimen only as an <item format="fraction">
      x = x.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-\\d.]+%p?)\\s*</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
    }
    if (x.contains("@macro/")) {
      Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(x);
      StringBuilder sb = new StringBuilder();
      while (m.find()) {
        String v = macros.get(m.group(1));
        if (v == null) throw new IllegalStateException("unknown macro " + m.group(1));
        m.appendReplacement(sb, Matcher.quoteReplacement(v));
      }
      m.appendTail(sb);
      x = sb.toString();
    }
    return x;
  }

  // aapt v1 rejects <attr name="android:x" format=".."/> (redefining a framework attr) and an attr
  // listed twice in one <declare-styleable>.
  static String dedupeStyleableAttrs(String x) {
    Matcher m = Pattern.compile("(?s)<declare-styleable\\b[^>]*>.*?</declare-styleable>").matcher(x);
    StringBuilder sb = new StringBuilder();
    while (m.find()) {
      String block = m.group();
      Set<String> seen = new HashSet<>();
      Matcher a = Pattern.compile("(?s)<attr\\b([^>]*?)(/>|>.*?</attr>)").matcher(block);
      StringBuilder bb = new StringBuilder();
      while (a.find()) {
        String name = attr(a.group(1), "name");
        String rep = a.group();
        if (!seen.add(name)) rep = "";
        else if (name.startsWith("android:"))  // newer than API 29: left out (R classes put it back, see toJava)
          rep = frameworkAttrs.contains(name.substring(8)) ? "<attr name=\"" + name + "\"/>" : "";
        a.appendReplacement(bb, Matcher.quoteReplacement(rep));
      }
      a.appendTail(bb);
      m.appendReplacement(sb, Matcher.quoteReplacement(bb.toString()));
    }
    m.appendTail(sb);
    return sb.toString();
  }

  // ---------------------------------------------------------------- R model
  static class RFile {
    final Map<String, Integer> ints = new LinkedHashMap<>();           // "type/name" -> value
    final Map<String, List<Integer>> arrays = new LinkedHashMap<>();   // styleable name -> ids
    final Map<String, List<String>> arrayRefs = new LinkedHashMap<>(); // (R.java) styleable -> "attr/x"

    static RFile parseTxt(String s) {
      RFile r = new RFile();
      for (String line : s.split("\n")) {
        String[] p = line.trim().split("\\s+", 4);
        if (p.length < 4) continue;
        if (p[0].equals("int")) r.ints.put(p[1] + "/" + p[2], Integer.decode(p[3]));
        else if (p[0].equals("int[]")) {
          List<Integer> v = new ArrayList<>();
          for (String t : p[3].replaceAll("[{}\\s]", "").split(",")) if (!t.isEmpty()) v.add(Integer.decode(t));
          r.arrays.put(p[2], v);
        }
      }
      return r;
    }

    static RFile parseJava(String s) {
      RFile r = new RFile();
      String type = null;
      Matcher m = Pattern.compile("class\\s+(\\w+)\\s*\\{|(?:public\\s+)?static\\s+(?:final\\s+)?int\\s+(\\w+)\\s*(?:=\\s*([-\\w]+))?\\s*;|(?:public\\s+)?static\\s+(?:final\\s+)?int\\[\\]\\s+(\\w+)\\s*=\\s*\\{([^}]*)\\}").matcher(s);
      while (m.find()) {
        if (m.group(1) != null) type = m.group(1);
        else if (m.group(2) != null) r.ints.put(type + "/" + m.group(2), m.group(3) == null ? 0 : Integer.decode(m.group(3)));
        else {
          List<String> refs = new ArrayList<>();
          for (String t : m.group(5).split(",")) {
            t = t.trim();
            if (t.isEmpty()) continue;
            Matcher rm = Pattern.compile("R\\.(\\w+)\\.(\\w+)$").matcher(t);
            if (!rm.find()) throw new IllegalStateException("styleable " + m.group(4) + ": only R.attr references are supported: " + t);
            refs.add((t.startsWith("android.R.") ? "android:" : "") + rm.group(1) + "/" + rm.group(2));
          }
          r.arrayRefs.put(m.group(4), refs);
        }
      }
      return r;
    }

    // Java source for package pkg holding the symbols of `want`, with this table's values
    String toJava(String pkg, RFile want) {
      Map<String, StringBuilder> types = new TreeMap<>();
      Map<String, Integer> styleIdx = new HashMap<>();
      // styleables: the linked table's array, plus the android: attrs the library's R.txt names
      // that API 29's aapt had to leave out (e.g. android:lStar); indices recomputed by id order
      for (Map.Entry<String, List<Integer>> e : want.arrays.entrySet()) {
        String k = e.getKey();
        List<Integer> ours = arrays.getOrDefault(k, List.of());
        Map<String, Integer> fieldIds = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> f : want.ints.entrySet()) {
          String fk = f.getKey();
          if (!fk.startsWith("styleable/" + k + "_")) continue;
          String fieldName = fk.substring("styleable/".length());
          Integer mine = ints.get(fk);
          if (mine != null && mine < ours.size()) fieldIds.put(fieldName, ours.get(mine));
          else if (f.getValue() < e.getValue().size() && (e.getValue().get(f.getValue()) >>> 24) == 0x01) fieldIds.put(fieldName, e.getValue().get(f.getValue()));
        }
        TreeSet<Long> ids = new TreeSet<>();
        for (int i : ours) ids.add(i & 0xffffffffL);
        for (int i : fieldIds.values()) ids.add(i & 0xffffffffL);
        List<Long> arr = new ArrayList<>(ids);
        types.computeIfAbsent("styleable", t -> new StringBuilder())
            .append("    public static final int[] ").append(k).append(" = { ")
            .append(arr.stream().map(i -> String.format("0x%08x", i)).collect(Collectors.joining(", "))).append(" };\n");
        for (Map.Entry<String, Integer> f : fieldIds.entrySet())
          styleIdx.put("styleable/" + f.getKey(), arr.indexOf(f.getValue() & 0xffffffffL));
      }
      for (String k : want.ints.keySet()) {
        String[] tn = k.split("/", 2);
        Integer v = tn[0].equals("styleable") ? styleIdx.get(k) : ints.get(k);
        if (v == null) continue; // resource left out (e.g. only under -v30+)
        types.computeIfAbsent(tn[0], t -> new StringBuilder())
            .append(String.format(tn[0].equals("styleable") ? "    public static final int %s = %d;%n" : "    public static final int %s = 0x%08x;%n", tn[1], v));
      }
      StringBuilder sb = new StringBuilder("/* generated by tools/AndroidRes.java from aapt's R.txt; do not edit */\npackage " + pkg + ";\n\npublic final class R {\n  private R() {}\n");
      for (Map.Entry<String, StringBuilder> e : types.entrySet())
        sb.append("  public static final class ").append(e.getKey()).append(" {\n    private ").append(e.getKey()).append("() {}\n").append(e.getValue()).append("  }\n");
      return sb.append("}\n").toString();
    }
  }

  static String hex(List<Integer> l) { return l.stream().map(i -> String.format("0x%08x", i)).collect(Collectors.toList()).toString(); }

  // ---------------------------------------------------------------- small helpers
  static String read(Path p) throws IOException { return Files.readString(p, StandardCharsets.UTF_8); }

  static String attr(String xml, String name) {
    Matcher m = Pattern.compile("\\b" + Pattern.quote(name) + "\\s*=\\s*\"([^\"]*)\"").matcher(xml);
    return m.find() ? m.group(1) : null;
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
    }
  }
}
