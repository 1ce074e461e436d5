// Stand-in for the ads SDK's zzcj: the 64-bit state words that BitslicePermutation updates.
package com.google.android.gms.internal.ads;

public final class zzcj {
    public long zzny, zznz, zzoa, zzob, zzoc, zzod, zzoe, zzof, zzog, zzoh, zzoi, zzoj, zzol, zzom;
    public long zzon, zzoo, zzop, zzoq, zzor, zzos, zzot, zzou, zzov, zzow, zzox, zzoy, zzoz, zzpa;
    public long zzpb, zzpd, zzpe, zzpf, zzpg, zzph, zzpi, zzpj, zzpk, zzpl, zzpm, zzpn, zzpo, zzpq;
    public long zzpr, zzpt, zzpu, zzpv, zzpw, zzpy, zzpz, zzqa, zzqc, zzqd, zzqe, zzqf, zzqg, zzqh;
    public long zzqi, zzqj, zzqk, zzql, zzqm, zzqn, zzqo, zzqp, zzqq, zzqr, zzqs, zzqt, zzqu, zzqv;
    public long zzqw, zzqx, zzqy, zzqz, zzra, zzrb, zzrc, zzre, zzrf, zzrg, zzrh, zzri, zzrj, zzrl;
    public long zzrm, zzrn, zzro, zzrp, zzrq, zzrr, zzrs, zzrt, zzru, zzrv, zzrw, zzrx, zzry, zzrz;
    public long zzsa, zzsb, zzsc, zzse, zzsf, zzsg, zzsh, zzsi, zzsj, zzsk, zzsl, zzsm, zzsn, zzso;
    public long zzsp, zzsq, zzsr, zzss, zzst, zzsu, zzsv, zzsw, zzsx, zzsy, zzsz, zzta, zztb, zztc;
    public long zztd, zzte, zztf, zztg, zzth, zzti, zztj, zztk, zztl, zztm, zztn, zzto, zztp, zztr;
    public long zzts, zztt, zztu, zztv, zztw, zztx, zztz, zzua, zzub, zzuc, zzud, zzue, zzuf, zzug;
}
