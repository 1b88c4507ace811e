# Writes R.java for library package `pkg`: the symbols of the library's R.txt (first input)
# with the values that aapt gave them in the app (second input, target/R.txt).
FNR == NR { keep[$2 " " $3] = 1; next }
!(($2 " " $3) in keep) { next }
{
  type = $2; name = $3
  if (!(type in body)) order[++n] = type
  if ($1 == "int[]") {
    v = $0; sub(/^[^{]*\{/, "", v); sub(/\}.*$/, "", v)
    body[type] = body[type] "    public static final int[] " name " = {" v "};\n"
  } else {
    body[type] = body[type] "    public static final int " name " = " $4 ";\n"
  }
}
END {
  print "package " pkg ";\n\npublic final class R {"
  for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
  print "}"
}
